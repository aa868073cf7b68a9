#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unzips each AAR that Maven copied to
# <build dir>/aars into <build dir>/aar/<name>/, fixes what Debian's aapt (v1, API 29 framework) can't
# read, and runs aapt once for R.java and the resources apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/aar $T/generated-sources/r
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for x in "$d"/res/values*/*.xml; do
    [ -f "$x" ] || continue
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' "$x"
  done
done
out=$T/resources.ap_
if [ -f $out ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -maxdepth 0 -newer $out 2>/dev/null; find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $out 2>/dev/null)" ]; then
  exit 0
fi
args=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" -A src/main/assets ${extra:+--extra-packages $extra} \
  -J $T/generated-sources/r -F $out.tmp
mv $out.tmp $out
