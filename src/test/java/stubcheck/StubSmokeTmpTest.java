package stubcheck;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.client.http.HttpPoster;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StubSmokeTmpTest {
	@Test
	public void runs() throws Exception {
		StubServer.startWithSeedFile();
		String token = StubServer.call("login", "1001");
		String r = new HttpPoster().postXml("http://apps.fanclub.example/Follow/fwme",
				"{\"u\":\"{\\\"uid\\\":\\\"1001\\\",\\\"token\\\":\\\"" + token + "\\\"}\",\"uid\":\"1001\"}", 1);
		System.out.println("R1 " + r);
		assertTrue(r.contains("\"status\":0"));
		try (InputStream in = new URL("http://images.example/home/wenbenmid.png").openStream()) {
			assertEquals(0x89, in.read());
		}
		File f = File.createTempFile("voice", ".mp3");
		Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		HttpPost p = new HttpPost("http://apps.fanclub.example/Voice/onew");
		MultipartEntity e = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		e.addPart("mp3", new FileBody(f));
		e.addPart("xml", new StringBody("{\"u\":{\"uid\":\"1001\",\"token\":\"" + token + "\"},\"mctimes\":\"3\"}"));
		p.setEntity(e);
		String r2 = EntityUtils.toString(new DefaultHttpClient().execute(p).getEntity());
		System.out.println("R2 " + r2);
		assertTrue(r2.contains("\"status\":0"));
		System.out.println("LOG " + StubServer.call("log", ""));
	}

	@Test
	public void reseeds() {
		StubServer.start("{\"users\":[{\"uid\":\"5\"}]}");
		assertEquals("null", StubServer.call("dump", "voices")); assertTrue(StubServer.call("dump", "users").contains("\"5\""));
	}
}
