#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for test-only AARs) and runs Debian's aapt once over
# the app's res and every library's res: R.java for the app and each library package, and the
# resource package that Robolectric reads (target/resources.ap_), and builds the hadith database.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${AAPT_BUILD_DIR:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in $T/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    [ $kind = test ] && [ -e $T/aars/main/$(basename "$aar") ] && continue
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
      done
    fi
    [ $kind = main ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
    [ -n "$p" ] && pkgs+=("$p")
    # AndroidX 1.0 res repeats support-28 attributes in formats aapt v1 refuses; support 28 has the same names.
    case "$(basename "$d")" in androidx.*) continue;; esac
    [ -d "$d"/res ] && res+=(-S "$d"/res)
  done
done
# The hadith database, built from its SQL script.
db=src/main/assets/databases/hadith.db
if [ ! -f $db ] || [ src/main/sql/hadith.sql -nt $db ]; then
  mkdir -p $(dirname $db); rm -f $db; sqlite3 $db < src/main/sql/hadith.sql
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
