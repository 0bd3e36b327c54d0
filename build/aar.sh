#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class folders, resources for aapt) and runs
# aapt to make com.zalrira.snail.R, each library's R, and the resource APK that Robolectric reads.
set -euo pipefail
target=${1:-target}
work=$target/aar-unpacked
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=() packages=()
unpack() { # $1 = aar, $2 = class folder
  local aar=$1 dir=$work/$(basename "$1" .aar)
  mkdir -p "$dir" && unzip -qqo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/assets" ]; then mkdir -p "$target/aar-assets" && cp -r "$dir/assets/." "$target/aar-assets/"; fi
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do # test-only AARs (androidx.test's monitor)
  [ -f "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/aar-test-classes"
done
assets=(-A src/main/assets)
[ -d "$target/aar-assets" ] && assets+=(-A "$target/aar-assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$extra"
