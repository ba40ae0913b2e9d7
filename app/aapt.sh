#!/usr/bin/env bash
# Makes R (for the app and every library with resources) and the resources file Robolectric reads,
# with Debian's aapt, from src/main/res and the res/ of each unpacked AAR (libs/target/aar).
# Usage: aapt.sh ROOT OUT   (ROOT: the project root; OUT: the app module's build directory)
set -euo pipefail
root=$1; out=$2
aars=$root/libs/target/aar
res_args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$out/generated-sources/r" "$out/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" || { [ -n "${AAPT_SOFT:-}" ] || exit 1; echo "aapt FAILED (AAPT_SOFT: going on)"; }
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.solrozo
PROPS
