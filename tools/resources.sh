#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: the database raw resource from src/main/db/dbquran.sql,
# R.java, the packaged resources (.ap_) and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/generated-res/raw" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
rm -f "$out/generated-res/raw/dbquran"
sqlite3 "$out/generated-res/raw/dbquran" < src/main/db/dbquran.sql
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$out/generated-res" \
  -A src/main/assets \
  -I "$framework" \
  -F "$out/menhaj.ap_"
base=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$(cd "$out" && pwd)/menhaj.ap_
android_custom_package=ir.prinorix.menhaj
PROPS
