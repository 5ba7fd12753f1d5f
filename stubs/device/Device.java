// Stand-in for the phone and for the shell that the desktop program drives:
// install() gives Robolectric the document, media and downloads providers that the phone has;
// the test method does adb push, am broadcast and adb pull's parts.
// Run it as: mvn -q test -Dtest=Device -Dsdcard=DIR -Dcontent=FILE
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class Device {

    public static void install(Context context) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Only registered with the package manager, so DocumentsContract can recognise document
        // URIs of these authorities; no provider is set up for them here, whereas on a phone each
        // is a working provider.
        for (String authority : new String[] {
                "com.android.externalstorage.documents",
                "com.android.providers.downloads.documents",
                "com.android.providers.media.documents" }) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            info.name = authority;
            info.packageName = context.getPackageName();
            pm.addOrUpdateProvider(info);
            pm.addIntentFilterForProvider(new ComponentName(info.packageName, info.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(MediaProvider.class, "downloads");
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Path root = Environment.getExternalStorageDirectory().toPath();

        // adb push
        final String sdcard = System.getProperty("sdcard");
        if (sdcard != null) {
            final Path from = Paths.get(sdcard);
            try (Stream<Path> paths = Files.walk(from)) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Path to = root.resolve(from.relativize(path).toString());
                    if (Files.isDirectory(path))
                        Files.createDirectories(to);
                    else
                        Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        final Path work = root.resolve(".imyfoneline");
        Files.createDirectories(work);
        final String content = System.getProperty("content");
        if (content != null)
            Files.copy(Paths.get(content), work.resolve("content"), StandardCopyOption.REPLACE_EXISTING);

        // am broadcast
        context.sendBroadcast(new Intent("com.android.imyfoneline.GET_PATH"));
        shadowOf(Looper.getMainLooper()).idle();

        // adb pull
        String[] names = work.toFile().list();
        Arrays.sort(names);
        System.out.println(String.join(" ", names));
        File convert = work.resolve("convert").toFile();
        if (convert.exists())
            System.out.print(new String(Files.readAllBytes(convert.toPath()), StandardCharsets.UTF_8));
    }
}
