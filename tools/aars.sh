#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so this unpacks
# the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
# (test-only ones to target/test-classes), and aapt compiles the app's res/ with every library's
# res/ into target/resources.apk, the apk Robolectric loads, and writes the libraries' R classes.
# The app's own R is the hand-written src/main/java/ru/evdaro/bratanvpn/R.java.
set -euo pipefail
target=target
generated=$target/generated-sources/aapt
rm -rf "$target/aar" "$generated"
mkdir -p "$target/aar" "$generated" "$target/classes" "$target/test-classes"

unpack() { # aar, folder its classes go to
  local dir=$target/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  return 0
}

overlays=() packages=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$target/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ]; then
    # aapt 1 knows no <id name="x"/>, an aapt2 form some libraries ship.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -e "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$generated" -F "$target/resources.apk"
rm -rf "$generated/ru"
