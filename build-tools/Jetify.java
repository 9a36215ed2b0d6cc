import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** What the Android build's Jetifier does for ARouter 1.5.2, written for Maven: rewrites the old support-library names
 *  that arouter-compiler and arouter-api still use (class references and the type names the compiler looks up) to their
 *  AndroidX classes, so that @Route and @Autowired work on AndroidX fragments.
 *  usage: java -cp asm.jar:asm-commons.jar build-tools/Jetify.java in.jar out.jar */
public class Jetify {
  static final String[][] NAMES = {{"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
      {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"}};

  public static void main(String[] a) throws Exception {
    Remapper r = new Remapper() {
      @Override public String map(String n) {
        for (String[] p : NAMES) if (n.equals(p[0])) return p[1];
        return n;
      }
      @Override public Object mapValue(Object v) {
        if (v instanceof String) for (String[] p : NAMES) if (v.equals(p[0].replace('/', '.'))) return p[1].replace('/', '.');
        return super.mapValue(v);
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) {
          ClassWriter cw = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(cw, r), 0);
          b = cw.toByteArray();
        }
        out.putNextEntry(new ZipEntry(e.getName())); out.write(b); out.closeEntry();
      }
    }
  }
}
