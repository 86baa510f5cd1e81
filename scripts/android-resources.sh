#!/usr/bin/env bash
# Unpacks the AndroidX AARs onto the class path and links every resource with Debian's aapt:
# R classes into target/generated-sources/r, the resource APK into target/resources.ap_,
# and the Robolectric test config that points at them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir="$target/aar-unpacked/$name"
  unzip -qo "$aar" -d "$dir"
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ "$scope" != test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.Zero.Game_Installation_Classic_cars
PROPS
