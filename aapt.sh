#!/bin/bash
# Called by exec-maven-plugin in generate-sources:  bash aapt.sh <basedir> <build-dir>
# Expects the AAR dependencies copied to <build-dir>/aars/*.aar (maven-dependency-plugin copy-dependencies).
#  1. unpacks each AAR (res/, AndroidManifest.xml, classes.jar) to <build-dir>/aapt/libs/<name>/
#  2. unzips each classes.jar into <build-dir>/classes  (=> on the compile + test classpath)
#  3. runs Debian's aapt (v1) over src/main/res + every AAR's res/ against the API 29 framework-res.apk:
#       R.java (app + one R per library package)  -> <build-dir>/generated-sources/r
#       packaged resources for Robolectric         -> <build-dir>/aapt/resources.ap_
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

LIBS=$OUT/aapt/libs
rm -rf "$LIBS" "$OUT/generated-sources/r" "$OUT/aapt/assets"
mkdir -p "$LIBS" "$OUT/classes" "$OUT/generated-sources/r" "$OUT/aapt/assets" "$OUT/tmp"

# unzip is much faster than starting a JVM per archive; fall back to the JDK's jar tool.
if command -v unzip >/dev/null; then
  unpack_aar() { unzip -qq -o "$1" 'res/*' 'assets/*' AndroidManifest.xml classes.jar 2>/dev/null || [ $? -eq 11 ]; }  # 11: AAR without res/ or assets/
  unpack_jar() { unzip -qq -o "$1"; }
else
  unpack_aar() { jar xf "$1" res assets AndroidManifest.xml classes.jar; }
  unpack_jar() { jar xf "$1"; }
fi

RES_ARGS=()
PACKAGES=()
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$LIBS/$name"
  (cd "$LIBS/$name" && unpack_aar "$aar")
  if [ -f "$LIBS/$name/classes.jar" ]; then
    (cd "$OUT/classes" && unpack_jar "$LIBS/$name/classes.jar")
  fi
  # an AAR's assets (e.g. ThreeTenABP's time-zone data) go into the app's assets
  if [ -d "$LIBS/$name/assets" ]; then cp -r "$LIBS/$name/assets/." "$OUT/aapt/assets/"; fi
  if [ -d "$LIBS/$name/res" ]; then
    RES_ARGS+=(-S "$LIBS/$name/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$LIBS/$name/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

# The first -S wins on conflicts, so the app's own res/ goes first.
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$OUT/aapt/assets" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/aapt/resources.ap_"
echo "aapt: $(ls "$OUT"/aars/*.aar | wc -l) AARs, R packages: com.scvrepairs:$EXTRA"
