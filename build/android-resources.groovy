// Runs inside Maven (gmavenplus-plugin, goal execute) at generate-sources, after aar-classpath.groovy.
// 0. Merges src/test/AndroidManifest.xml (if any) into the app manifest -> target/merged-manifest/.
// 1. Builds target/framework-extra.apk from build/framework-extra/ (framework attrs newer than API 29,
//    pinned to their real ids) so that Debian's aapt can link AAR resources that use them.
// 2. Copies the res/ of every AAR (listed in target/aars/aars.tsv) to target/aar-res/, rewriting the
//    constructs that aapt (v1, Android 10) rejects: <id name="x"/> -> <item type="id" name="x"/>, and a
//    format on a framework attr in a styleable (<attr format="float" name="android:alpha"/>) is dropped.
// 3. Runs aapt once: src/main/res (highest priority) + all AARs' res -> target/generated-sources/r/<app>/R.java,
//    target/R.txt and target/resources.ap_ (binary manifest + resources.arsc) for Robolectric.
// 4. Generates one R.java per AAR package holding only that AAR's symbols (its R.txt) with the final ids.
// 5. Adds target/generated-sources/r as a compile source root and writes
//    target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources).
def base = project.basedir
def target = new File(project.build.directory)
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def frameworkRes = new File(project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk')
def aapt = project.properties['aapt.executable'] ?: 'aapt'
if (!frameworkRes.isFile()) throw new RuntimeException("${frameworkRes} missing: apt-get install aapt android-framework-res")
def thisScript = new File(base, 'build/android-resources.groovy')

// 0. merged manifest = src/main/AndroidManifest.xml + what src/test/AndroidManifest.xml adds (test-only
//    components, e.g. androidx.activity.ComponentActivity for createComposeRule()); AAR manifests are NOT merged
def testManifest = new File(base, 'src/test/AndroidManifest.xml')
if (testManifest.isFile()) {
    def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
    def doc = dbf.newDocumentBuilder().parse(manifest)
    def tdoc = dbf.newDocumentBuilder().parse(testManifest)
    def app = doc.getElementsByTagName('application').item(0)
    def kids = tdoc.documentElement.childNodes
    for (int i = 0; i < kids.length; i++) {
        def k = kids.item(i)
        if (k.nodeType != org.w3c.dom.Node.ELEMENT_NODE) continue
        if (k.nodeName == 'application') {
            def ak = k.childNodes
            for (int j = 0; j < ak.length; j++) if (ak.item(j).nodeType == org.w3c.dom.Node.ELEMENT_NODE) app.appendChild(doc.importNode(ak.item(j), true))
        } else doc.documentElement.appendChild(doc.importNode(k, true))
    }
    def merged = new File(target, 'merged-manifest/AndroidManifest.xml'); merged.parentFile.mkdirs()
    def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
    tf.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, 'no')
    def sw = new StringWriter(); tf.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(sw))
    if (!merged.exists() || merged.text != sw.toString()) merged.text = sw.toString()
    manifest = merged
}
def appPkg = (manifest.text =~ /package="([^"]+)"/)[0][1]

def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.getText('UTF-8')
    if (p.waitFor() != 0) { log.error(out); throw new RuntimeException("failed (exit ${p.exitValue()}): ${cmd.join(' ')}") }
    out
}
def newestIn = { List roots ->
    long n = 0
    roots.each { r -> if (r.isDirectory()) r.eachFileRecurse { n = Math.max(n, it.lastModified()) } else if (r.exists()) n = Math.max(n, r.lastModified()) }
    n
}

// 1. framework add-on
def includes = [frameworkRes]
def fwx = new File(base, 'build/framework-extra')
if (fwx.isDirectory()) {
    def fwxApk = new File(target, 'framework-extra.apk')
    if (!fwxApk.exists() || fwxApk.lastModified() < newestIn([fwx])) {
        target.mkdirs()
        run([aapt, 'package', '-f', '-x', '-M', new File(fwx, 'AndroidManifest.xml'), '-S', new File(fwx, 'res'), '-F', fwxApk])
    }
    includes << fwxApk
}

// 2. AAR res copies
def libs = []   // [package, R.txt, res dir or null]
def aarRes = new File(target, 'aar-res')
new File(target, 'aars/aars.tsv').eachLine { line ->
    def (gav, scope, dirPath) = line.split('\t')
    def dir = new File(dirPath)
    def man = new File(dir, 'AndroidManifest.xml')
    if (!man.exists()) return
    def pkg = (man.text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res')
    File copy = null
    // AARs whose res aapt (v1) can't link (newer-only framework resources); their classes stay on the class path
    def skipRes = (project.properties['android.res.skip'] ?: '').split(',').findAll { it }
    if (skipRes.any { dir.name.startsWith(it) }) return
    if (res.isDirectory() && res.list()) {
        copy = new File(aarRes, dir.name + '/res')
        def stamp = new File(aarRes, dir.name + '/.copied')
        if (!stamp.exists() || stamp.lastModified() < Math.max(new File(dir, '.unpacked').lastModified(), thisScript.lastModified())) {
            copy.parentFile.deleteDir()
            // aapt2 <macro name="m">value</macro>: dropped, and each @macro/m reference replaced by its value
            def macros = [:]
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
                    (f.getText('UTF-8') =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
            }
            def inline = { String t -> macros ? t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all } : t }
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                def rel = res.toPath().relativize(f.toPath()).toString()
                def o = new File(copy, rel); o.parentFile.mkdirs()
                if (f.name.endsWith('.xml') && rel.startsWith('values'))
                    o.setText(inline(f.getText('UTF-8').replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                                 .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                                 .replaceAll(/<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')), 'UTF-8')
                else if (f.name.endsWith('.xml') && macros) o.setText(inline(f.getText('UTF-8')), 'UTF-8')
                else o.bytes = f.bytes
            }
            stamp.text = dir.path
        }
    }
    libs << [pkg, new File(dir, 'R.txt'), copy]
}

// 3. aapt
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def libResDirs = libs.collect { it[2] }.findAll { it != null }
def inputs = [manifest, appRes, assets, thisScript, new File(target, 'aars/aars.tsv')] + includes + libResDirs
if (!apk.exists() || apk.lastModified() < newestIn(inputs) || !genDir.isDirectory()) {
    genDir.deleteDir(); genDir.mkdirs()
    def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
               '-J', genDir, '-F', apk, '--output-text-symbols', target]
    includes.each { cmd += ['-I', it] }
    if (appRes.isDirectory()) cmd += ['-S', appRes]   // the first -S wins over later ones
    libResDirs.each { cmd += ['-S', it] }
    if (assets.isDirectory()) cmd += ['-A', assets]
    def t0 = System.currentTimeMillis()
    def out = run(cmd)
    out.readLines().findAll { !it.contains('ResTable_typeSpec entry count inconsistent') && !it.contains('is beyond type entryCount') && it.trim() }
       .take(20).each { log.warn('aapt: ' + it) }

    // 4. one small R per AAR package, final ids from target/R.txt
    def finalSyms = [:]
    new File(target, 'R.txt').eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (m) finalSyms[m[0][2] + ' ' + m[0][3]] = [m[0][1], m[0][4]]
    }
    def byPkg = new TreeMap()
    libs.each { pkg, rtxt, res -> if (pkg != appPkg && rtxt.exists()) rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (m) byPkg.computeIfAbsent(pkg) { new TreeMap() }.computeIfAbsent(m[0][2]) { new TreeSet() } << m[0][3]
    } }
    int missing = 0
    byPkg.each { pkg, types ->
        def sb = new StringBuilder("/* generated by build/android-resources.groovy from the AAR's R.txt and target/R.txt */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n")
        types.each { type, names ->
            sb << "    public static final class ${type} {\n        private ${type}() {}\n"
            names.each { n ->
                def v = finalSyms[type + ' ' + n]
                if (v == null) { missing++; return }
                sb << "        public static final ${v[0]} ${n} = ${v[1]};\n"
            }
            sb << "    }\n"
        }
        sb << "}\n"
        def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
    }
    if (missing) log.warn("library R: ${missing} symbols of AAR R.txt files are not in the linked table (left out)")
    log.info("aapt: ${libResDirs.size()} AAR res dirs linked, R for ${appPkg} + ${byPkg.size()} AAR packages, ${System.currentTimeMillis() - t0} ms")
}
project.addCompileSourceRoot(genDir.path)

// 5. Robolectric's view of the "merged" app
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifest.path
props['android_merged_resources'] = appRes.path
props['android_merged_assets'] = assets.path
props['android_resource_apk'] = apk.path
props['android_custom_package'] = appPkg
cfg.withWriter { props.store(it, 'written by build/android-resources.groovy') }
