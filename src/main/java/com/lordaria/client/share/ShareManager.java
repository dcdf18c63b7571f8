/*
 * Posts text and images to several social platforms through one shared UMSocialService. Each share
 * method first loads the service with text and, for image shares, a UMImage. The text is cut by
 * truncateText in every method except the two Weixin chat ones. For Renren, Qzone, Sina and
 * Tencent, OauthHelper.isAuthenticated then decides between posting at once and starting
 * doOauthVerify. Content and media are set on the service before any auth starts, and the shown
 * post-auth listeners set none of their own before posting. The shown result listeners toast and
 * call ShareResultListener with the caller's idx.
 */
package com.lordaria.client.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.media.UMImage;
import com.umeng.socom.Log;

import java.io.File;

public class ShareManager
{
  /**
   * Receives the idx given to a share call, so the caller can tell which of its items succeeded or
   * failed.
   */
  public interface ShareResultListener
  {
    void onShareSuccess(int idx);
    void onShareFailed(int idx);
  }
  public interface AuthStateListener
  {
    void onAuthorized(int idx);
    void onDeauthorized(int idx);
  }
  /**
   * These fields are package-private so the listener classes in this package can read the service,
   * context and result listener through their owner reference.
   */
  UMSocialService socialService;
  Context context;
  ShareResultListener resultListener;
  AuthStateListener authListener;
  
  public ShareManager(Context context, UMSocialService socialService, ShareResultListener resultListener)
  {
    this.context = context;
    this.socialService = socialService;
    this.resultListener = resultListener;
    // Log.LOG is a static flag, so constructing any ShareManager turns library logging on for the
    // whole process.
    enableDebugLog();
  }
  public void setAuthListener(AuthStateListener listener)
  {
    authListener = listener;
  }
  public void enableDebugLog()
  {
    Log.LOG = true;
  }
  /**
   * Registers the Weixin platform on the service config before posting. The quote is not passed
   * through truncateText here.
   */
  public void shareWeixin(final int idx, final String quote)
  {
    String appID = "YOUR_WEIXIN_APP_ID";
    String contentUrl = "http://site.example";
    socialService.getConfig().supportWXPlatform(context, appID, contentUrl);
    socialService.setShareContent(quote);
    socialService.setShareContent(quote);
    socialService.directShare(context, SHARE_MEDIA.WEIXIN, new WeixinShareListener(this, idx));
  }
  public void shareWeixinImage(final int idx, final String quote, String imgPath)
  {
    String appID = "YOUR_WEIXIN_APP_ID";
    String contentUrl = "http://site.example";
    socialService.getConfig().supportWXPlatform(context, appID, contentUrl);
    socialService.setShareContent(quote);
    
    // The image is built from a path string here. The Renren, Sina, Tencent and Douban image
    // methods build it from a File instead.
    UMImage image = new UMImage(context, imgPath);
    String title = "分享到微信";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    socialService.setShareContent(quote);
    socialService.directShare(context, SHARE_MEDIA.WEIXIN, new IndexedShareResultListener(this, idx));
  }
  public void shareWeixinCircle(final int idx, String quote)
  {
    String appID = "YOUR_WEIXIN_APP_ID";
    String contentUrl = "http://site.example";
    // Both the circle platform and the plain Weixin platform are registered before the post goes
    // to WEIXIN_CIRCLE.
    socialService.getConfig().supportWXCirclePlatform(context, appID, contentUrl);
    socialService.getConfig().supportWXPlatform(context, appID, contentUrl);
    socialService.setShareContent(truncateText(quote));
    socialService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new IndexedShareResultListener(this, idx));
  }
  public void shareWeixinCircleImage(final int idx, String quote, String imgPath)
  {
    String appID = "YOUR_WEIXIN_APP_ID";
    String contentUrl = "http://site.example";
    socialService.getConfig().supportWXCirclePlatform(context, appID, contentUrl);

    socialService.getConfig().supportWXPlatform(context, appID, contentUrl);
    socialService.setShareContent(truncateText(quote));
    
    UMImage image = new UMImage(context, imgPath);
    String title = "分享到朋友圈";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    
    socialService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new SharePostListener(this, idx));
  }
  public void shareRenren(final int idx, String quote)
  {
    socialService.setShareContent(truncateText(quote));
    // When no Renren authorization is stored, this method only starts doOauthVerify. When one is
    // stored, the content set above is posted right away.
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.RENREN))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.RENREN, new RenrenAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.RENREN, new SharePostCallback(this, idx));
    }
  }
  public void shareRenrenImage(final int idx, String quote, File imgFile)
  {
    socialService.setShareContent(truncateText(quote));
    
    // Content and media are set before the auth check, so they are already on the service
    // whichever branch runs.
    UMImage image = new UMImage(context, imgFile);
    String title = "分享到人人";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
        
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.RENREN))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.RENREN, new RenrenAuthCallback(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.RENREN, new SharePostCallback(this, idx));
    }
  }
  public void shareQzone(final int idx, String quote)
  {
    socialService.setShareContent(truncateText(quote));
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.QZONE))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.QZONE, new QzoneAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.QZONE, new QzoneShareListener(this, idx));
    }
  }
  public void shareQzoneImage(final int idx, String quote, File imgFile, String webLink)
  {
    socialService.setShareContent(truncateText(quote));
    
    // The UMImage is built from the webLink string.
    UMImage image = new UMImage(context, webLink);
    String title = "分享到QQ空间";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    
    // Without stored Qzone authorization, QzoneImageAuthListener posts after a successful auth.
    // Otherwise QzoneImageShareListener reports the immediate post.
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.QZONE))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.QZONE, new QzoneImageAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.QZONE, new QzoneImageShareListener(this, idx));
    }
  }
  public void shareSina(final int idx, String quote)
  {
    socialService.setShareContent(truncateText(quote));
    // Without stored Sina authorization, SinaAuthListener posts after the auth and
    // SinaAuthShareListener reports the result. Otherwise SinaShareListener reports the immediate
    // post.
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new SinaAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.SINA, new SinaShareListener(this, idx));
    }
  }
  public void shareSinaImage(final int idx, String quote, File imgFile)
  {
    socialService.setShareContent(truncateText(quote));
    
    UMImage image = new UMImage(context, imgFile);
    String title = "分享到新浪微博";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    
    // The auth path posts through SinaImageAuthListener. The already-authorized path uses
    // SinaShareListener, the same one as the text share.
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new SinaImageAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.SINA, new SinaShareListener(this, idx));
    }
  }
  public void shareTencent(final int idx, String quote)
  {
    socialService.setShareContent(truncateText(quote));
    // Text and image Tencent shares start auth with the same TencentAuthListener class.
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.TENCENT))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.TENCENT, new TencentAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.TENCENT, new IndexedShareResultListener(this, idx));
    }
  }
  public void shareTencentImage(final int idx, String quote, File imgFile)
  {
    socialService.setShareContent(truncateText(quote));
    
    UMImage image = new UMImage(context, imgFile);
    String title = "分享到腾讯微博";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    
    if (!OauthHelper.isAuthenticated(context, SHARE_MEDIA.TENCENT))
    {
      socialService.doOauthVerify(context, SHARE_MEDIA.TENCENT, new TencentAuthListener(this, idx));
    }
    else
    {
      socialService.directShare(context, SHARE_MEDIA.TENCENT, new IndexedShareResultListener(this, idx));
    }
  }
  public void shareDouban(final int idx, String quote)
  {
    socialService.setShareContent(truncateText(quote));
    // Douban posts here with no stored-authorization check.
    socialService.directShare(context, SHARE_MEDIA.DOUBAN, new IndexedShareResultListener(this, idx));
  }
  public void shareDoubanImage(final int idx, String quote, File imgFile)
  {
    socialService.setShareContent(truncateText(quote));
    
    UMImage image = new UMImage(context, imgFile);
    String title = "分享到豆瓣";
    String targetURL = "http://site.example";
    image.setTitle(title);
    image.setTargetUrl(targetURL);
    socialService.setShareMedia(image);
    
    socialService.directShare(context, SHARE_MEDIA.DOUBAN, new IndexedShareResultListener(this, idx));
  }
  public void oauthSina(final int idx)
  {
    // These authorization-only entry points start doOauthVerify without setting any share content.
    socialService.doOauthVerify(context, SHARE_MEDIA.SINA, new AuthLoginListener(this, idx));
  }
  public void deleteSinaOauth(final int idx)
  {
    // idx is not passed on here, because ClientListener is built from the manager alone.
    socialService.deleteOauth(context, SHARE_MEDIA.SINA, new ClientListener(this));
  }
  public void oauthTencent(final int idx)
  {
    socialService.doOauthVerify(context, SHARE_MEDIA.TENCENT, new AuthLoginListener(this, idx));
  }
  public void deleteTencentOauth(final int idx)
  {
    socialService.deleteOauth(context, SHARE_MEDIA.TENCENT, new ClientListener(this));
  }
  public void oauthQzone(final int idx)
  {
    socialService.doOauthVerify(context, SHARE_MEDIA.QZONE, new AuthLoginListener(this, idx));
  }
  public void oauthRenren(final int idx)
  {
    socialService.doOauthVerify(context, SHARE_MEDIA.RENREN, new AuthLoginListener(this, idx));
  }
  public void deleteRenrenOauth(final int idx)
  {
    socialService.deleteOauth(context, SHARE_MEDIA.RENREN, new ClientListener(this));
  }
  public void oauthDouban(final int idx)
  {
    // Douban authorization and its removal use AuthResultListener and ShareClientListener rather
    // than the listener classes used for the other platforms.
    socialService.doOauthVerify(context, SHARE_MEDIA.DOUBAN, new AuthResultListener(this, idx));
  }
  public void deleteDoubanOauth(final int idx)
  {
    socialService.deleteOauth(context, SHARE_MEDIA.DOUBAN, new ShareClientListener(this));
  }
  /**
   * Caps text at 140 characters. Longer text keeps its first 137 characters plus "...", so a
   * 200-character quote becomes exactly 140 and a 141-character one also becomes 140. Text of 140
   * or fewer characters is returned as is. A null text throws NullPointerException at length().
   */
  private static String truncateText(String text)
  {
    if(text.length() > 140)
    {
      text = text.substring(0, 137) + "...";
    }
    return text;
  }
  /**
   * Builds the share sentence for a content type code. Most cases put description before a fixed
   * sentence and the site link. The truncated quote is inserted in double quotes only when it is
   * non-null and non-empty. Unlisted types return an empty string.
   */
  public static String buildShareText(int type, String description, String quote)
  {
    String text = "";
    switch(type)
    {
    case 2:
      if((quote != null) && (!quote.equals("")))
      {
        // Only the quote is capped. With a 20-character description and a 200-character quote, the
        // whole text runs well past 140 characters, and share methods that call truncateText cut
        // it again.
        text = description + " 发了一张图片，很有趣，快来看一下吧。\"" + truncateText(quote) + "\" >>http://www.site.example";
      }
      else
      {
        text = description + " 发了一张图片，很有趣，快来看一下吧。 >>http://www.site.example";
      }
      break;
    case 6:
      // This case omits description and does no null or empty check. A null quote becomes the word
      // "null" through string concatenation.
      text = quote + "  http://www.site.example";
      break;
    case 5:
      if((quote != null) && (!quote.equals("")))
      {
        text = description + " 发了一首音乐，很有趣，快来听一下吧。\"" + truncateText(quote) + "\" >>http://www.site.example";
      }
      else
      {
        text = description + " 发了一首音乐，很有趣，快来听一下吧。 >>http://www.site.example";
      }
      break;
    case 21:
      if((quote != null) && (!quote.equals("")))
      {
        text = description + " 发了一个声音，很有趣，快来听一下吧。\"" + truncateText(quote) + "\" >>http://www.site.example";
      }
      else
      {
        text = description + " 发了一个声音，很有趣，快来听一下吧。 >>http://www.site.example";
      }
      break;
    case 31:
      if((quote != null) && (!quote.equals("")))
      {
        text = description + " 发了一个文本，很有趣，快来看一下吧。\"" + truncateText(quote) + "\" >>http://www.site.example";
      }
      else
      {
        text = description + " 发了一个文本，很有趣，快来看一下吧。 >>http://www.site.example";
      }
      break;
    // Types 4 and 11 through 14 all produce the same sentence.
    case 4:
    case 11:
    case 12:
    case 13:
    case 14:
      if((quote != null) && (!quote.equals("")))
      {
        text = description + " 发了一个视频，很有趣，快来看一下吧。\"" + truncateText(quote) + "\" >>http://www.site.example";
      }
      else
      {
        text = description + " 发了一个视频，很有趣，快来看一下吧。 >>http://www.site.example";
      }
      break;
    default:
      break;
    }
    return text;
  }
}
