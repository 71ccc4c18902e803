#!/bin/bash
# Unpacks the AARs' classes and resources, then compiles all resources with Debian's aapt into one
# resource APK for Robolectric (target/resources.ap_) and R classes for each library package.
set -euo pipefail
T=target
# react-native's AAR comes from its npm package (the Maven registry does not serve it)
RN=0.70.6; RN_CACHE=${HOME}/.cache/privevik-mobile/react-native-$RN.aar
if [ ! -f "$RN_CACHE" ]; then
  tmp=$(mktemp -d); (cd "$tmp" && npm pack --silent react-native@$RN >/dev/null &&
    tar xzf react-native-$RN.tgz package/android/com/facebook/react/react-native/$RN/react-native-$RN-release.aar)
  mkdir -p "$(dirname "$RN_CACHE")"; cp "$tmp/package/android/com/facebook/react/react-native/$RN/react-native-$RN-release.aar" "$RN_CACHE"; rm -rf "$tmp"
fi
cp "$RN_CACHE" $T/aar-files/react-native.aar
rm -rf $T/libs $T/aars $T/generated-r; mkdir -p $T/libs $T/aars $T/generated-r
cp $T/jar-files/*.jar $T/libs/
S_ARGS=(); PKGS=()
for aar in $T/aar-files/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aars/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && cp "$d/classes.jar" "$T/libs/$n.jar"
  # aapt reads <id name=".."/> only in its older form <item type="id" name=".."/>
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  # aapt refuses a new format on a framework attribute: <attr format=".." name="android:x"/>
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  if [ -d "$d/res" ]; then S_ARGS+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${PKGS[*]}")
# packages whose R the sources do not hold (the face modules beside the detection module, the shared face views)
extra="$extra:com.bribetra.dot.face.verification:com.bribetra.dot.face.passiveliveness:com.bribetra.dot.ui"
# App ids are pinned by src/main/res/values/public.xml to the ids of the given R.java files.
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${S_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $T/generated-r -F $T/resources.ap_
# the sources hold the app's own R
rm -rf $T/generated-r/com/privevik
# one jar with the classes of every AAR, for the compile and test class paths
rm -rf $T/aar-classes; mkdir -p $T/aar-classes
for j in $T/libs/*.jar; do unzip -q -o "$j" -d $T/aar-classes; done
# Kotlin finds the AARs' top-level functions (lifecycleScope, ...) through their .kotlin_module files
find $T/aar-classes/META-INF -type f ! -name '*.kotlin_module' -delete
jar cf $T/android-libs.jar -C $T/aar-classes .
