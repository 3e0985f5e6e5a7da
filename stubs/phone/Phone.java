/*
 * Stand-in for the phone app (not product code): does what the phone does after scanning the QR code
 * shown by "Send to phone": fetches the interface (JSON object, then the zip) from the program's
 * REST server and prints what it got.
 * Start (JDK 17, no build step):
 *   java stubs/phone/Phone.java '<QR text>'          e.g. '{"baseUrl":"http://127.0.0.1:9998","hash":"..."}'
 *   java stubs/phone/Phone.java <baseUrl> <hash>
 * It only talks to the address in the QR code (the program's send-to-phone address, loopback in tests).
 */
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Phone {

    public static void main(String[] args) throws Exception {
        String baseUrl;
        String hash;
        if (args.length >= 2) {
            baseUrl = args[0];
            hash = args[1];
        } else {
            baseUrl = field(args[0], "baseUrl");
            hash = field(args[0], "hash");
        }
        String prefix = baseUrl.replaceAll("/+$", "") + "/api/v1/interface/hash/" + hash;
        HttpClient client = HttpClient.newHttpClient();
        HttpResponse<String> object = client.send(HttpRequest.newBuilder(URI.create(prefix + "/object"))
                .header("X-App-Id", "phone-stand-in").build(), HttpResponse.BodyHandlers.ofString());
        System.out.println("GET " + prefix + "/object -> " + object.statusCode());
        System.out.println(object.body());
        HttpResponse<byte[]> zip = client.send(HttpRequest.newBuilder(URI.create(prefix))
                .header("X-App-Id", "phone-stand-in").build(), HttpResponse.BodyHandlers.ofByteArray());
        System.out.println("GET " + prefix + " -> " + zip.statusCode() + ", " + zip.body().length + " bytes"
                + (zip.body().length > 1 && zip.body()[0] == 'P' && zip.body()[1] == 'K' ? " (zip)" : ""));
        System.exit(object.statusCode() == 200 && zip.statusCode() == 200 ? 0 : 1);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new IllegalArgumentException("No " + name + " in " + json);
        }
        return m.group(1);
    }
}
