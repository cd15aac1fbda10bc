#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes beside the app's, and runs aapt over the app's
# and the AARs' resources: R classes for the app and each library, and the resource apk Robolectric reads.
# Usage: build/resources.sh BUILD_DIR (called by Maven in generate-sources)
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"
res=() pkgs=()
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$B/aar/$n"
  case "$n" in
    androidx.test*) dest="$B/test-classes" ;;
    *) dest="$B/classes" ;;
  esac
  [ -f "$B/aar/$n/classes.jar" ] && unzip -q -o "$B/aar/$n/classes.jar" -d "$dest"
  if [ -d "$B/aar/$n/res" ] && [ -n "$(ls -A "$B/aar/$n/res")" ] && [[ "$n" != androidx.test* ]]; then
    res+=(-S "$B/aar/$n/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/aar/$n/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$extra"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.mellavan.oa
PROPS
