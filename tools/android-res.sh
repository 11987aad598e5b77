#!/bin/sh
set -e
rm -rf target/aar target/generated-sources/r; mkdir -p target/aar target/generated-sources/r target/classes
java -cp "$JETIFIER_CP" tools/Jetify.java target/aar-deps target/aar
S=""; P=""
for aar in target/aar/*.aar; do
  dir=${aar%.aar}; unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*' || [ $? = 11 ]; fi
  if [ -d "$dir/res" ]; then S="$S -S $dir/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J target/generated-sources/r -F target/app.ap_
