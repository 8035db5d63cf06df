#!/bin/bash
# Makes the resource package and every R class (the app's and each AAR's) with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds them.
set -e
root="$1"; packages="$2"; target="$3"
res_args=(); extra=()
while read -r dir pkg; do
  res_args+=(-S "$dir"); extra+=("$pkg")
done < "$packages"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
[ -d "$root/src/main/res" ] && res_args=(-S "$root/src/main/res" "${res_args[@]}")
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/app.ap_" -J "$target/generated-sources/r"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.solsanix.hsinghaipiano
PROPS
