# Run by mvn (generate-sources) after maven-dependency-plugin copied every AAR into target/aar/:
# AAR classes + compiled R classes -> target/classes; all res/ -> target/app.ap_ for Robolectric.
set -e; cd target; S=(); P=()
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ../src/main/AndroidManifest.xml)
for a in aar/*.aar; do d=${a%.aar}; rm -rf $d
  unzip -qo $a classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d $d >/dev/null 2>&1 || true
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -x 'META-INF/*' -d classes >/dev/null 2>&1; done
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  [ -d $d/res ] || continue; S+=(-S $d/res)
  # aapt1 rejects: format= on android: attrs in styleables, <id name=../>, forward @id/ references
  find $d/res -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" (name="android:)/<attr \1/g
    s/<id (name="[^"]*")/<item type="id" \1/g; s/"@id\//"@+id\//g' {} +
done
sed "s/\${applicationId}/$PKG/g" ../src/main/AndroidManifest.xml > AndroidManifest.xml
rm -rf gen; mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${S[@]}" --extra-packages $(IFS=:; echo "${P[*]}") -J gen -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $PWD/AndroidManifest.xml $PWD/app.ap_ $PKG > classes/com/android/tools/test_config.properties
