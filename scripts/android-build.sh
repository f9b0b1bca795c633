#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the aar/apklib libraries that
# maven-dependency-plugin copied into target/aar, puts their classes on the build (target/classes) and
# an apklib's sources in a generated source root, runs Debian's aapt to make R and the resource
# package, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/generated-sources/apklib" "$t/unpacked"
res_args=()
pkgs=(vn.pellerio.ivip)
for lib in "$t"/aar/*.aar "$t"/aar/*.apklib; do
  [ -e "$lib" ] || continue
  name=$(basename "$lib"); dir="$t/unpacked/${name%.*}"
  if [ ! -d "$dir" ] || [ "$lib" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$lib")
    if [ -f "$dir/classes.jar" ]; then (cd "$t/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*'); fi
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*'); done
    if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$t/generated-sources/apklib/"; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "ivip.com.pa5" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_" 2>&1 | sed '/libpng warning/d' 
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=ivip.com.pa5
PROPS
# the app's own vn.pellerio.ivip.Manifest is a source file; aapt's Manifest classes would clash with it
find "$t/generated-sources/r" -name Manifest.java -delete
