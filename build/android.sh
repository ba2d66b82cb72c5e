#!/usr/bin/env bash
# Unpacks the AARs and the ViewPagerIndicator apklib that Maven copied into target/, puts their
# classes on the class path (target/classes) and runs aapt to make R and the resource package
# that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/unpacked $T/generated-sources/r && mkdir -p $T/unpacked $T/classes $T/generated-sources/r $T/android $T/test-classes/com/android/tools

res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Only the indicator the app uses: the apklib's other sources clash with the current framework.
rm -rf $T/apklib/src $T/apklib/res $T/generated-sources/vpi
unzip -qo $T/apklib/*.apklib -d $T/apklib
mkdir -p $T/generated-sources/vpi/com/viewpagerindicator
cp $T/apklib/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $T/generated-sources/vpi/com/viewpagerindicator/
res+=(-S $T/apklib/res)
pkgs+=(com.viewpagerindicator)

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I $FRAMEWORK --extra-packages "$extra" -F $T/android/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/android/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.owo.com.tutiemponet
PROPS
