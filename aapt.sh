#!/bin/bash
# Run by Maven: unpacks the AARs, links their resources and the app's with aapt, compiles each R and
# tells Robolectric where the app is.
set -e
T=target; X=$T/aar-x
rm -rf $X $T/gen; mkdir -p $X $T/gen $T/ids/values $T/test-classes/com/android/tools
S=(-S src/main/res); P=(com.sollezo.core com.sollezo.teams com.sollezo.tickets)
for a in $T/aar/*.aar; do
  d=$X/$(basename $a .aar); unzip -qo $a -d $d
  o=$T/classes; [[ $a == */monitor-* ]] && o=$T/test-classes
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $o
  [ ! -d $d/res ] || { S+=(-S $d/res); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)); }
done
# aapt v1 rejects a format on framework attrs, <id/> tags and @id/x before its @+id/x.
find $X -path '*/values*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/<id name=/<item type="id" name=/g' {} +
grep -rhoE '@\+id/\w+' $X/*/res | sort -u | sed -E -e 's|@\+id/(.*)|<item type="id" name="\1"/>|' -e '1i<resources>' \
  -e '$a</resources>' > $T/ids/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -S $T/ids -J $T/gen -F $T/res.ap_ \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}")
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf '%s\n' android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_resource_apk=$PWD/$T/res.ap_ \
  android_custom_package=com.sollezo.aaa > $T/test-classes/com/android/tools/test_config.properties
