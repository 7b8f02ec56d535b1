#!/usr/bin/env bash
# Unpacks each AAR ($1: their paths), puts its classes in target/classes and links
# src/main/res with the AARs' res into R classes (target/gen) and target/res.apk.
set -e
rm -rf target/aar
mkdir -p target/aar target/gen target/classes
i=0 res= packages=fenrora.commonutils
for aar in $1; do
  i=$((i + 1)); dir=target/aar/$i
  unzip -qo "$aar" -d $dir
  [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d target/classes -x 'META-INF/*'
  [ -d $dir/res ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages $packages -J target/gen -F target/res.apk
