#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (target/aars.txt): their classes go into target/aar-classes.jar, their
# res/ is linked with src/main/res by Debian's aapt, which writes R for the app and each library.
# Also writes Robolectric's test_config.properties. Usage: build/aapt.sh TARGET_DIR
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"
rm -rf "$aar" "$target/generated-sources/r" "$target/aar-classes.jar"
mkdir -p "$aar" "$aar/classes" "$target/classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res_args=()
pkgs=()
for f in $(tr ':' ' ' < "$target/aars.txt"); do
  name="$(basename "$f" .aar)"
  d="$aar/$name"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$aar/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$aar/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Old aapt wants ids declared as items.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  # cardview's R is in the source tree with pinned ids (res/values/public.xml).
  [ -n "$pkg" ] && [ "$pkg" != "androidx.cardview" ] && pkgs+=("$pkg")
done
(cd "$aar/classes" && zip -qr "$target/aar-classes.jar" . && cp -r . "$target/classes/")
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.melvelor.memoryhelper
PROPS
