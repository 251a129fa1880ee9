#!/bin/bash
# Unpacks the support library's AARs and links their resources with the app's by aapt:
# R.java for the app and the libraries (target/r) and the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/r && mkdir -p $t/aar-x $t/r $t/classes $t/test-classes/com/android/tools
res=()
for scope in compile test; do
	for aar in $t/aar/$scope/*.aar; do
		[ -f "$aar" ] || continue
		d=$t/aar-x/$scope/$(basename "$aar" .aar)
		out=$t/classes; [ $scope = test ] && out=$t/test-classes
		if [ ! -d "$d" ]; then
			mkdir -p "$d" && unzip -qo "$aar" -d "$d"
			[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
		fi
		[ $scope = compile ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
	done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
	-J $t/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
