#!/bin/sh
# Links the app's manifest and res with every served AAR's res: R.java for the app and each
# library package (into $1), the .ap_ Robolectric loads ($2), and its test_config.properties ($3).
set -e
gen=$1; apk=$2; cfg=$3
src=$(cd .. && pwd)/src/main
libs=$(cd ../android-libs/target/aar && pwd)
res="-S $src/res"; pkgs=""
for d in "$libs"/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
assets=""; [ -d "$src/assets" ] && assets="-A $src/assets"
mkdir -p "$gen" "$(dirname "$apk")" "$(dirname "$cfg")"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$src/AndroidManifest.xml" $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$apk"
cat > "$cfg" <<CFG
android_resource_apk=$(cd "$(dirname "$apk")" && pwd)/$(basename "$apk")
android_merged_manifest=$src/AndroidManifest.xml
android_custom_package=com.weldedor.sheikogold
CFG
