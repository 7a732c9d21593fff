package ru.evdaro.bratanvpn;

public final class R {
    private R() {}

    public static final class color {
        public static int amber = 2131034139;
        public static int brown_black = 2131034152;
        public static int brown_card = 2131034153;
        public static int brown_panel = 2131034154;
        public static int cream = 2131034163;
        public static int cyan = 2131034164;
        public static int gold = 2131034211;
        public static int launcher_background = 2131034214;
        public static int launcher_monochrome = 2131034215;
        public static int muted = 2131034870;

        private color() {}
    }

    public static final class dimen {
        public static int action_height = 2131099729;
        public static int brand_slogan_size = 2131099731;
        public static int brand_title_size = 2131099732;
        public static int connect_button_size = 2131099744;
        public static int connect_frame_size = 2131099745;
        public static int content_max_width = 2131099746;
        public static int drawer_width = 2131099798;
        public static int hero_emblem_size = 2131099802;
        public static int mode_height = 2131100238;
        public static int page_padding = 2131100452;

        private dimen() {}
    }

    public static final class drawable {
        public static int account_chip = 2131165303;
        public static int bratan_brand = 2131165306;
        public static int bratan_emblem = 2131165307;
        public static int bratan_logo = 2131165308;
        public static int bratan_neon_emblem = 2131165309;
        public static int button_gold = 2131165318;
        public static int button_outline = 2131165319;
        public static int button_primary = 2131165320;
        public static int button_secondary = 2131165321;
        public static int card = 2131165322;
        public static int connect_circle = 2131165323;
        public static int dialog_neon_panel = 2131165329;
        public static int drawer_background = 2131165330;
        public static int drawer_item_selector = 2131165331;
        public static int hero_card = 2131165332;
        public static int ic_contacts_neon = 2131165342;
        public static int ic_file_neon = 2131165343;
        public static int ic_key_neon = 2131165344;
        public static int ic_launcher_foreground = 2131165346;
        public static int ic_launcher_monochrome = 2131165347;
        public static int ic_leaf_gold = 2131165348;
        public static int ic_paste_neon = 2131165356;
        public static int ic_person_gold = 2131165357;
        public static int ic_profiles_neon = 2131165358;
        public static int ic_qr_neon = 2131165359;
        public static int ic_shield_gold = 2131165361;
        public static int ic_telegram_neon = 2131165362;
        public static int ic_vpn_status = 2131165363;
        public static int ic_web_gold = 2131165364;
        public static int mode_selector = 2131165387;
        public static int neon_key_input = 2131165426;
        public static int neon_mode_selector = 2131165427;
        public static int neon_outline_button = 2131165428;
        public static int neon_tile_amber = 2131165429;
        public static int neon_tile_cyan = 2131165430;
        public static int profile_row_active = 2131165444;
        public static int profile_row_normal = 2131165445;
        public static int sauna_decor_overlay = 2131165446;
        public static int sauna_wood_bg = 2131165447;
        public static int screen_background = 2131165448;
        public static int status_chip = 2131165449;

        private drawable() {}
    }

    public static final class id {
        public static int accountDialogClose = 2131230768;
        public static int connectButton = 2131230829;
        public static int connectionProgress = 2131230830;
        public static int connectionStage = 2131230831;
        public static int contactTelegram = 2131230832;
        public static int contactWebsite = 2131230833;
        public static int contactsClose = 2131230834;
        public static int deleteProfileCancel = 2131230851;
        public static int deleteProfileConfirm = 2131230852;
        public static int deleteProfileMessage = 2131230853;
        public static int drawerClose = 2131230873;
        public static int drawerContacts = 2131230874;
        public static int drawerFile = 2131230875;
        public static int drawerKey = 2131230876;
        public static int drawerPanel = 2131230877;
        public static int drawerProfiles = 2131230878;
        public static int drawerQr = 2131230879;
        public static int drawerScrim = 2131230880;
        public static int fileButton = 2131230899;
        public static int fullMode = 2131230914;
        public static int keyAdd = 2131230943;
        public static int keyCancel = 2131230944;
        public static int keyInput = 2131230945;
        public static int keyInputError = 2131230946;
        public static int keyPaste = 2131230947;
        public static int mainContent = 2131230959;
        public static int mainScroll = 2131230960;
        public static int menuButton = 2131230985;
        public static int modeGroup = 2131230989;
        public static int pasteButton = 2131231060;
        public static int profileChoose = 2131231069;
        public static int profileDelete = 2131231070;
        public static int profileHint = 2131231071;
        public static int profileItemName = 2131231072;
        public static int profileItemState = 2131231073;
        public static int profileName = 2131231074;
        public static int profileNameCancel = 2131231075;
        public static int profileNameError = 2131231076;
        public static int profileNameInput = 2131231077;
        public static int profileNameSave = 2131231078;
        public static int profileRename = 2131231079;
        public static int profilesAdd = 2131231080;
        public static int profilesClose = 2131231081;
        public static int profilesContainer = 2131231082;
        public static int profilesEmpty = 2131231083;
        public static int qrButton = 2131231086;
        public static int rootLayout = 2131231096;
        public static int rulesStatus = 2131231099;
        public static int scanProgress = 2131231104;
        public static int scanTitle = 2131231105;
        public static int scanner = 2131231106;
        public static int smartMode = 2131231133;
        public static int statusBadge = 2131231155;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_qr_scan = 2131427357;
        public static int dialog_account = 2131427374;
        public static int dialog_add_key = 2131427375;
        public static int dialog_contacts = 2131427376;
        public static int dialog_delete_profile = 2131427377;
        public static int dialog_profile_name = 2131427378;
        public static int dialog_profiles = 2131427379;
        public static int item_vpn_profile = 2131427382;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static int contact_telegram_link = 2131755056;
        public static int contact_website_link = 2131755057;

        private string() {}
    }

    public static final class style {
        public static int BratanDrawerItem = 2131820831;
        public static int BratanNeonControl = 2131820832;
        public static int BratanNeonControl_Amber = 2131820833;
        public static int BratanNeonControl_Cyan = 2131820834;
        public static int BratanNeonControl_Outline = 2131820835;
        public static int Theme_BratanVPN = 2131821094;

        private style() {}
    }
}
