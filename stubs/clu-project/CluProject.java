/*
 * Stand-in for a discovered project (not product code): until CLU discovery completes against the CLU
 * stand-in, this puts the stand-in's CLUs into a project archive through the program's own classes
 * (TreeObjectStorage, TreeObject, CLU), so Tools > Diagnostics and the other CLU tools have CLUs to show.
 * It reads a project archive (.omp) made by File > New project, adds one CLU node (with its script
 * container) per CLU stand-in under "Object Manager", sets the project key to the key the CLU stand-in
 * answers before discovery (16 zero bytes, zero IV) and writes a new archive with the new project name.
 * Start (after mvn install; JDK 17):
 *   CP=bundle/target/classes:$(mvn -o -q -pl bundle dependency:build-classpath -Dmdep.outputFile=/dev/stdout)
 *   java --add-opens java.base/java.util=ALL-UNNAMED -cp "$CP" stubs/clu-project/CluProject.java \
 *     <in.omp> <out.omp> <project name> [127.0.0.2=0d1f0002 127.0.0.3=0d1f0003 ...]
 * then list <out.omp> in <data>/recent_projects.properties (<name>=<path>) or open it with File > Open project.
 */
import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.types.ObjectType;
import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CluProject {

    private static final String ZERO_16 = "AAAAAAAAAAAAAAAAAAAAAA==";

    public static void main(String[] args) throws Exception {
        List<String> clus = new ArrayList<>(List.of("127.0.0.2=0d1f0002", "127.0.0.3=0d1f0003"));
        if (args.length > 3) {
            clus = List.of(args).subList(3, args.length);
        }
        File in = new File(args[0]);
        File out = new File(args[1]);
        String name = args[2];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
                ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
                byte[] data = zin.readAllBytes();
                if (e.getName().equals("system.xml")) {
                    data = addClus(data, clus);
                } else if (e.getName().equals("properties.xml")) {
                    data = new String(data, StandardCharsets.UTF_8)
                            .replaceAll("<keyBytes( id=\"\\d+\")?>[^<]*", "<keyBytes$1>" + ZERO_16)
                            .replaceAll("<ivBytes( id=\"\\d+\")?>[^<]*", "<ivBytes$1>" + ZERO_16).getBytes(StandardCharsets.UTF_8);
                } else if (e.getName().equals(".project")) {
                    data = new String(data, StandardCharsets.UTF_8).replaceFirst("<name>[^<]*</name>", "<name>" + name + "</name>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        System.out.println("Wrote " + out + " (" + name + ") with CLUs " + clus);
    }

    private static byte[] addClus(byte[] systemXml, List<String> clus) throws Exception {
        File tmp = File.createTempFile("system", ".xml");
        try {
            Files.write(tmp.toPath(), systemXml);
            TreeObject root = (TreeObject) TreeObjectStorage.readObjectFromFile(tmp);
            TreeObject objectManager = root.getFirstChildWithType(ObjectType.OBJECT_MANAGER);
            int id = 1000;
            for (String entry : clus) {
                String ip = entry.substring(0, entry.indexOf('='));
                String serialHex = entry.substring(entry.indexOf('=') + 1);
                CLU clu = new CLU("CLU" + serialHex, ip, null);
                clu.setNameOnCLU("CLU" + serialHex);
                clu.setSerialNumberHex(serialHex);
                clu.setHwTypeHex("13");
                clu.setHwVersionHex("1");
                clu.setFwTypeHex("3");
                clu.setFwApiVersionHex("1fb");
                TreeObject node = new TreeObject(id++, "CLU" + serialHex, ObjectType.CLU);
                node.setSpecificObject(clu);
                node.addChild(new TreeObject(id++, "Scripts", ObjectType.SCRIPT_CONTAINER));
                objectManager.addChild(node);
            }
            TreeObjectStorage.writeObjectToFile(root, tmp);
            return Files.readAllBytes(tmp.toPath());
        } finally {
            tmp.delete();
        }
    }
}
