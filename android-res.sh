#!/bin/sh
# android-res.sh TARGET_DIR  -- run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin wrote TARGET/aar-main.txt and TARGET/aar-all.txt (':'-separated
# lists of the resolved .aar files; main = compile+runtime scopes, all = + test scope).
#  1. unzips every AAR to TARGET/aar/<name>/
#  2. AAR classes.jar (+ libs/*.jar) -> unzipped into TARGET/classes (main AARs) or
#     TARGET/test-classes (test-only AARs such as androidx.test:monitor), so javac and
#     surefire see them (Maven itself puts the useless .aar zip on the class path)
#  3. aapt over src/main/res + every main AAR's res/ against Debian's framework-res.apk ->
#     TARGET/generated-sources/r/**/R.java for the manifest package, APP_PACKAGES and every
#     AAR whose R.txt is non-empty, and TARGET/resources.ap_ (read by Robolectric).
# Needs: apt-get install aapt android-framework-res ; unzip, sed, find.
set -eu
T=${1:-target}
B=$(cd "$(dirname "$0")" && pwd)
MANIFEST=$B/src/main/AndroidManifest.xml
RES=$B/src/main/res
ASSETS=$B/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# packages (besides the manifest's) whose R the app's own code imports
APP_PACKAGES=${APP_PACKAGES:-com.module.appointment:hc.mhis.paic.com.essclibrary:com.taltalio.paysdk:com.taltalio.smartguidance:com.xys.libzxing:com.valterio.plugin.familyDoctor:com.valterio.plugin.medicineRemind:com.lorvivan.ehui.base_ui:com.iflytek.core_lib}

command -v aapt >/dev/null || { echo "android-res.sh: no aapt (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: no $FRAMEWORK (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
tr ':' '\n' < "$T/aar-main.txt" | grep '\.aar$' > "$T/aar-main.lst" || true
tr ':' '\n' < "$T/aar-all.txt"  | grep '\.aar$' > "$T/aar-all.lst"  || true

S=""
PKGS=$APP_PACKAGES
while read -r aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qq -o "$aar" -d "$d"
  if grep -qxF "$aar" "$T/aar-main.lst"; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out"; fi
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # AAR resources are written for aapt2; rewrite the 3 constructs aapt v1 rejects:
    # <id name=x/>, <attr format=.. name="android:x"/> redeclarations, forward "@id/x" refs
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#"@id/#"@+id/#g' {} +
    S="$S -S $d/res"        # aapt v1: leftmost -S wins, so dependents come before their deps
  fi
  if [ -s "$d/R.txt" ]; then  # the AAR's classes use <its package>.R
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done < "$T/aar-all.lst"

A=""
if [ -d "$ASSETS" ]; then A="-A $ASSETS"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" $S $A \
  -I "$FRAMEWORK" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
