#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar: their classes go to target/classes,
# their resources (adjusted for aapt v1) are linked with the app's by aapt, which writes R for the
# app, for com.android.upu and for each library package, and packs target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/aar-res $T/gen-res $T/generated-sources/r
mkdir -p $T/classes $T/aar-x $T/aar-res $T/gen-res/values $T/generated-sources/r
packages=com.android.upu
sargs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $T/classes
  for jar in "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d $T/classes; done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    cp -r "$dir/res" $T/aar-res/$name
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    sargs+=(-S $T/aar-res/$name)
  fi
done
# aapt v1 knows no <id> tag and no format on the android: attributes of a declare-styleable
find $T/aar-res -name '*.xml' -path '*/values*' -exec perl -0pi -e \
  's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/<attr (?:format="[^"]*"\s+)?(name="android:[^"]*")(?:\s+format="[^"]*")?/<attr $1/g' {} +
# every id, so that an @id used before its @+id resolves
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aar-res | sed 's/.*id\///' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > $T/gen-res/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${sargs[@]}" -S $T/gen-res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$packages" -F $T/app.ap_
