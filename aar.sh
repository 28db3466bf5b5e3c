#!/bin/sh
# UNZIPS EACH AAR, PUTS ITS CLASSES IN target/classes AND MAKES R FOR THE APP AND EVERY AAR WITH aapt
set -e
cd target/aar
packages=
res=
for aar in *.aar; do
	dir=${aar%.aar}
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d ../classes -x 'META-INF/*'; fi
	if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p ../r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -J ../r -F ../app.ap_ \
	-M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk
