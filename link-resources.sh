#!/bin/sh
# Puts the classes of each AAR ($1: the app's, $2: the tests') into the class folders, and links
# the app's and the libraries' resources and the assets with Debian's aapt: R for the app and each
# library package into target/generated-sources/r, the linked package into target/resources.ap_.
set -e
cd "$(dirname "$0")"
t=target
res=
packages=
unpack() { # $1: AAR, $2: class folder
    d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d"
    mkdir -p "$d" "$2"
    unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
}
for aar in $1; do
    unpack "$aar" $t/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res="$res -S $d/res"
        packages="$packages${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
for aar in $2; do unpack "$aar" $t/test-classes; done
# A stale R must not survive a resource change: the compiler is made to start again
rm -rf $t/generated-sources/r $t/maven-status
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$packages"
