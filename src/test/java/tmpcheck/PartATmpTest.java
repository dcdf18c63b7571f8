package tmpcheck;

import static org.junit.Assert.*;

import android.content.Context;
import com.lordaria.client.api.*;
import com.lordaria.client.bean.*;
import com.lordaria.client.common.GlobalState;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PartATmpTest {
	@Test
	public void all() throws Exception {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"img\":\"a/1\",\"imgext\":\".png\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"password\":\"secret1\"}],"
				+ "\"voices\":[{\"vid\":\"500\",\"pid\":\"500\",\"u_id\":\"1001\",\"md\":\"21\",\"cctimes\":\"1700000000\"}],"
				+ "\"trends\":[{\"id\":\"600\",\"u_id\":\"1001\",\"mtype\":31,\"pid\":\"601\",\"cctimes\":\"1700000100\",\"datas\":{\"text\":{\"pid\":\"601\",\"md\":\"31\"}}}],"
				+ "\"recommends\":[{\"img\":\"r/1.png\",\"name\":\"App\"}],\"download\":{\"url\":\"http://apps.vendor.example/x.apk\"}}");
		Context ctx = RuntimeEnvironment.getApplication();
		GlobalState.sessionToken = null; GlobalState.defaultFlag = "0";
		TrendsEngine t = new TrendsEngine(ctx);
		List<Trends> list = t.getTrends("1001", 1, 12);
		assertEquals(2, list.size());
		assertEquals(31, list.get(0).getMtype());
		assertEquals("500", list.get(1).getDatas().getVoice().getPid());
		System.out.println("TRENDS " + StubServer.call("log", "Trends/getlist"));
		SettingsManager s = new SettingsManager(ctx);
		assertNull(s.querySettings("0")); assertEquals(1, s.getStatus());
		GlobalState.sessionToken = StubServer.call("login", "2001"); GlobalState.defaultFlag = "2001";
		assertEquals(0, s.querySettings("2001").size());
		assertTrue(s.updateSetting("12"));
		assertEquals("[12]", s.querySettings("2001").toString());
		assertTrue(s.updateSetting("12"));
		assertEquals(0, s.querySettings("2001").size());
		AccountApi a = new AccountApi(ctx);
		assertFalse(a.changePassword("bad", "newpass1")); assertEquals(401, a.getStatusCode());
		assertFalse(a.changePassword("secret1", "x")); assertEquals(402, a.getStatusCode());
		assertTrue(a.changePassword("secret1", "newpass1"));
		DataManager d = new DataManager(ctx);
		assertEquals("App", d.fetchRecommends().get(0).getName());
		assertTrue(d.isSwitchOn("sixin"));
		assertTrue(d.sendSuggest("good"));
		assertEquals("http://apps.vendor.example/x.apk", new AppStore(ctx).getUrl());
		assertTrue(new ShareLogger(ctx).logShare("500", "21", 3));
		assertTrue(new OnlineReporter(ctx).report("http://service.example/Pub/online"));
		assertTrue(new LocationUploader(ctx).upload("31.2", "121.5"));
		System.out.println("USERS " + StubServer.call("dump", "users"));
		CommentApi c = new CommentApi(ctx);
		assertTrue(c.canSend(ctx, "500", "1001", "hello"));
		assertTrue(c.postComment("500", "1001", "21", null, "hello", null, ctx, null, null, "0"));
		assertFalse(c.canSend(ctx, "500", "1001", "hello"));
		assertTrue(c.canSend(ctx, "500", "1001", "other"));
		File f = new File(ctx.getCacheDir(), "v.m4a");
		FileOutputStream o = new FileOutputStream(f); o.write(new byte[] {1,2,3,4}); o.close();
		assertTrue(c.uploadVoiceComment("500", "21", "", f, "3", ctx, null, null, "0"));
		List<CommentBean> cl = c.getComments("1", "10", "500", "21", ctx);
		assertEquals(2, cl.size());
		String mc = cl.get(0).getMcpath();
		System.out.println("MCPATH " + mc);
		File dl = new File(ctx.getCacheDir(), "voice/x.m4a");
		new VoiceCache().load("http://voice2.example/" + mc, dl.getPath(), ctx);
		assertEquals(4, dl.length());
		assertEquals(2, c.getComments(1, 10, ctx).size());
		assertTrue(c.deleteComment("500", "21", cl.get(0).getId(), ctx));
		list = t.getTrends("1001", 1, 12);
		assertEquals(1, list.get(1).getCmnums());
		assertEquals(1, list.get(1).getShnums());
	}
}
