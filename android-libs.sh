#!/bin/sh
# Build step (run by Maven): explodes the Android libraries that maven-dependency-plugin copied into
# target/aar onto the class path, then runs Debian's aapt for every R class and the resources apk
# that Robolectric loads.
set -e
t=target
rm -rf $t/aar/x $t/r
mkdir -p $t/aar/x $t/r $t/classes $t/test-classes/com/android/tools
res= pkgs=
for f in $t/aar/main/* $t/aar/test/*; do
  out=$t/classes
  case $f in */test/*) out=$t/test-classes ;; esac
  case $f in *.jar) unzip -qo $f -d $out; continue ;; esac
  d=$t/aar/x/$(basename $f .aar)
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -d $d/res ] || continue
  # aapt v1 knows neither <id> nor the API 31 attribute android:lStar.
  find $d/res -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/"android:lStar"/d' {} +
  res="$res -S $d/res"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res --extra-packages ${pkgs#:} -J $t/r -F $t/resources.apk
javac -nowarn -d $t/classes $(find $t/r -name R.java)
# Kotlin 2 compiles expect and actual in one module as two fragments: common holds the expect files
# and Res.kt, which they name; android holds the rest.
s=$PWD/src/main/java
common=" $(grep -rlE '^(public |internal )*expect ' $s | tr '\n' ' ')$s/ixdalio/composeapp/generated/resources/Res.kt "
printf -- '-Xmulti-platform\n-Xfragments=common,android\n-Xfragment-refines=android:common\n-Xfragment-sources=%s\n' \
  "$(find $s -name '*.kt' | while read f; do case $common in *" $f "*) echo common:$f ;; *) echo android:$f ;; esac; done | paste -sd,)" > $t/kotlin.args
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=eternal.future.tefmodloader\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
