#!/bin/sh
# Unpacks the support AARs (their classes into target/classes, their res for aapt), then links the
# app's resources into target/app.ap_ and compiles the R classes.
set -e
cd target
mkdir -p classes gen
res=""
for a in aar/*.aar; do
    rm -rf "$a.d"
    unzip -qo "$a" -d "$a.d"
    if [ -f "$a.d/classes.jar" ]; then unzip -qo "$a.d/classes.jar" -d classes; fi
    if [ -d "$a.d/res" ]; then res="$res -S $a.d/res"; fi
done
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat
javac -nowarn -d classes $(find gen -name R.java)
