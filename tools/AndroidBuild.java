// Build step run by Maven (exec-maven-plugin, generate-sources): puts the classes of the AARs that
// maven-dependency-plugin copied aside on the class paths, makes R and the resource apk with Debian's
// aapt, and writes the config Robolectric reads. Does nothing when its output is already there.
// usage: java tools/AndroidBuild.java <project dir> <output dir (target/android)>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String APP_PACKAGE = "com.zaldelio.fullswinggolf";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), out = Paths.get(args[1]);
        // The done marker is written only as the last step, so a run that fails part way leaves
        // none and the next build redoes everything.
        Path done = out.resolve("done");
        if (Files.exists(done)) return;
        Path target = project.resolve("target");
        List<String> activities = new ArrayList<>(), packages = new ArrayList<>(), resDirs = new ArrayList<>();
        for (String scope : List.of("compile", "test")) {
            // Classes of compile-scope AARs are unpacked into target/classes and those of
            // test-scope AARs into target/test-classes, so each lands on the class path of its own
            // scope.
            Path classes = target.resolve(scope.equals("compile") ? "classes" : "test-classes");
            // Files are walked recursively and sorted by path, so when two jars hold the same
            // class file, the one unpacked last is kept.
            for (Path aar : list(out.resolve("aars").resolve(scope), ".aar")) {
                // Every ".aar" in the file name is dropped, so "appcompat.aar" names the folder
                // res/appcompat.
                String name = aar.getFileName().toString().replace(".aar", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    String manifest = read(zip, "AndroidManifest.xml");
                    // Matches either a self-closing activity element or one with a body, up to its
                    // first closing tag.
                    Matcher m = Pattern.compile("<activity\\b[^>]*?/>|<activity\\b[^>]*[^/]>[\\s\\S]*?</activity>").matcher(manifest);
                    // those that need the test libraries' own themes are left out (no test res here)
                    while (m.find()) if (!m.group().contains("@style/")) activities.add(m.group());
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (scope.equals("compile") && e.getName().startsWith("res/") && !e.isDirectory()) {
                            Path to = out.resolve("res").resolve(name).resolve(e.getName().substring(4));
                            Files.createDirectories(to.getParent());
                            // XML passes through filter first; images and other files are copied
                            // byte for byte.
                            if (e.getName().endsWith(".xml")) Files.writeString(to, filter(read(zip, e.getName())));
                            else Files.copy(zip.getInputStream(e), to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    // read gives an empty string for a missing R.txt, so an AAR without one, or a
                    // manifest with no package attribute, adds no package.
                    String rtxt = read(zip, "R.txt");
                    if (scope.equals("compile") && !rtxt.isBlank()) {
                        Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (p.find()) packages.add(p.group(1));
                    }
                    // The folder exists only when at least one resource file was copied, so an AAR
                    // without res adds no -S directory.
                    if (scope.equals("compile") && Files.isDirectory(out.resolve("res").resolve(name)))
                        resDirs.add(out.resolve("res").resolve(name).toString());
                }
            }
        }
        // The app's manifest with the libraries' activities (ui-test-manifest's ComponentActivity)
        String manifest = Files.readString(project.resolve("src/main/AndroidManifest.xml"));
        // Inserted before the closing application tag; a manifest without one gets no library
        // activities.
        manifest = manifest.replace("</application>", String.join("\n", activities) + "\n</application>");
        Path merged = out.resolve("AndroidManifest.xml");
        Files.writeString(merged, manifest);
        Path rDir = out.resolve("r"), apk = out.resolve("resources.ap_");
        Files.createDirectories(rDir);
        // -m makes package folders under -J, --custom-package puts the app's R in APP_PACKAGE, and
        // --extra-packages writes an R for each colon-separated library package with the same ids.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-m",
                "-M", merged.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-J", rDir.toString(),
                "--custom-package", APP_PACKAGE, "--extra-packages", String.join(":", packages),
                "-S", project.resolve("src/main/res").toString()));
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        // aapt's output goes to the build log; a nonzero exit stops the build before the done
        // marker is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // androidx.core's code reads the attribute that was dropped for aapt: give it its own index
        Path coreR = rDir.resolve("androidx/core/R.java");
        if (Files.exists(coreR)) {
            String r = Files.readString(coreR);
            Matcher m = Pattern.compile("public static final int ColorStateListItem_lStar=(\\d+);").matcher(r);
            // Gives the new constant lStar's own index, so "ColorStateListItem_lStar=3" adds
            // "ColorStateListItem_android_lStar=3"; the contains check skips a file that already
            // declares it.
            if (m.find() && !r.contains("ColorStateListItem_android_lStar"))
                Files.writeString(coreR, r.replace(m.group(), m.group() + "\n    public static final int ColorStateListItem_android_lStar=" + m.group(1) + ";"));
        }
        // Robolectric reads com/android/tools/test_config.properties as a class path resource; the
        // paths in it are absolute, so they hold from any working folder.
        Path config = out.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\nandroid_resource_apk="
                + apk.toAbsolutePath() + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        Files.writeString(done, "");
    }

    // aapt v1 knows neither <id name="x"/> nor attributes newer than API 29
    static String filter(String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        return Arrays.stream(xml.split("\n", -1)).filter(l -> !l.contains("android:lStar")).collect(Collectors.joining("\n"));
    }

    /**
     * A missing folder gives an empty list; the suffix is matched against the whole path string.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * A missing entry gives an empty string rather than null, which callers read as no manifest or
     * no R.txt.
     */
    static String read(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        if (e == null) return "";
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    static void unjar(InputStream jar, Path into) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Skips directories and jar signature files under META-INF; && binds tighter than ||,
            // so a directory is skipped wherever it is.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().matches(".*\\.(SF|RSA|DSA)")) continue;
            Path to = into.resolve(e.getName());
            Files.createDirectories(to.getParent());
            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
