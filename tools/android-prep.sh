#!/bin/bash
# Called by Maven (generate-sources): android-prep.sh <basedir> <build-dir> <app-package>
# Prepares the photo-frame editor's resources for the build and for Robolectric:
# - unpacks each AAR from <build-dir>/aar into <build-dir>/aars/<name>/
# - extracts their classes.jar (+ libs/*.jar) into <build-dir>/classes (on compile + test classpath);
#   test-scope AARs from <build-dir>/aar-test go to <build-dir>/test-classes
# - compiles app res + stubs/res + AAR res (and app + AAR assets) with aapt v1 -> <build-dir>/android/app.ap_ and R.java files
# - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT/aars" "$OUT/generated-sources/r" "$OUT/android"
mkdir -p "$OUT/aars" "$OUT/generated-sources/r" "$OUT/android" "$OUT/classes" \
         "$OUT/test-classes/com/android/tools"

unpack() { # <aar> <classes-dir>  -> prints unpack dir
  local d="$OUT/aars/$(basename "$1" .aar)"; mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$1")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && "$JAR" xf "$j" && rm -rf META-INF); fi
  done
  echo "$d"
}

for aar in "$OUT"/aar-test/*.aar; do
  if [ -f "$aar" ]; then unpack "$aar" "$OUT/test-classes" >/dev/null; fi
done

SARGS=(-S "$BASE/stubs/res"); AARGS=(); PKGS=(com.nightonke.boommenu)
for aar in "$OUT"/aar/*.aar; do
  d=$(unpack "$aar" "$OUT/classes")
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then AARGS+=(-A "$d/assets"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know the <id name=".."/> shorthand used by newer AARs
    { grep -rl '<id ' "$d/res" || true; } | xargs -r sed -i 's|<id name=|<item type="id" name=|g'
    SARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay ${EXTRA:+--extra-packages "$EXTRA"} \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${SARGS[@]}" \
  -A "$BASE/src/main/assets" "${AARGS[@]}" -I "$FRAMEWORK" \
  -F "$OUT/android/app.ap_" -J "$OUT/generated-sources/r"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/android/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
