# Unpacks each aar's classes.jar into target/classes; one aapt run writes R for all and Robolectric's resource apk.
set -e
cd target
rm -rf x && mkdir -p x gen classes/com/android/tools
S=() P=()
for a in aar/*.aar; do
  d=x/$(basename $a .aar)
  unzip -q $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  # Android 10's aapt rejects <id name=…/>, which lifecycle and savedstate use.
  sed -i 's/<id name=/<item type="id" name=/g' $d/res/values/*.xml 2>/dev/null || true
  S+=(-S $d/res) P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
M=$PWD/../src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $M -S ../src/main/res "${S[@]}" -J gen -F res.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $M $PWD/res.apk > classes/com/android/tools/test_config.properties
