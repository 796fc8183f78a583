/*
 * Exercises the recognition screens end to end under Robolectric: Recognition1Activity's card
 * list, RecognitionActivity's banner and description, RecognitionTxtActivity's text extraction,
 * and SplicingActivity's stitched share image. Each test starts a screen through its launcher,
 * takes the started intent with open(), and polls with TestSupport.waitUntil for the asynchronous
 * answer. It then checks the LitePal records, the count of RefreshRecordEvents, the visible text,
 * the clipboard and the next started intent. The backend answers by default, with a chosen reply
 * after answerWith, or not at all after stopBackend. Input images are drawn with java.awt: a small
 * JPEG photo, an incompressible noise PNG, and lines of text for extraction.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.indicator.CircleIndicator;

import he.chu.yang.activity.CameraActivity;
import he.chu.yang.activity.Recognition1Activity;
import he.chu.yang.activity.RecognitionActivity;
import he.chu.yang.activity.RecognitionTxtActivity;
import he.chu.yang.activity.SplicingActivity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.entity.RecordItemModel;
import he.chu.yang.entity.RecordModel;
import he.chu.yang.entity.RefreshRecordEvent;
import he.chu.yang.errorcodes.ErrorMessages;
import he.chu.yang.view.MyRecognition;
import he.chu.yang.view.MyRecognition1;
import he.chu.yang.view.WebDialog;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import taipu.taoptao.com.drawer.one.R;

/** The recognition result screens, text extraction and the stitched share image. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /**
     * Counts the RefreshRecordEvents received during one test; JUnit builds a new instance for
     * each test, so the count starts at 0.
     */
    private int refreshes;

    @Before
    public void setUp() {
        AdConfig.adsBlocked = true;
        TestSupport.startBackend();
        // Registration comes before every launch, so an event posted while a record is saved is
        // counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide; unregistering keeps this instance from receiving
        // events meant for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshRecordEvent event) {
        refreshes++;
    }

    @Test
    public void listResultIsSavedShownAndLeadsToBaikeShareAndAgain() throws Exception {
        File big = noise(1000, 1000);
        // 1000 × 1000 random pixels take about 3,000,000 bytes, above 2.5 MiB (2,621,440 bytes).
        // The cache listing taken next lets the compressed copy be told apart from files already
        // there.
        assertTrue(big.length() > 2.5 * 1024 * 1024);
        List<File> cached = Arrays.asList(new File(App.getContext().getCachePath()).listFiles());
        Recognition1Activity.Companion.start(app(), big.getPath(), 0);
        Recognition1Activity activity = open(Recognition1Activity.class);
        MyRecognition1 cards = activity.findViewById(R.id.recognition);
        assertTrue(TestSupport.waitUntil(() -> cards.getRealCount() > 0, 20000));

        File[] now = new File(App.getContext().getCachePath()).listFiles(f -> !cached.contains(f));
        // Exactly one new cache file must appear, under 2.2 MiB (2,306,867 bytes) and still a
        // decodable image.
        assertEquals(1, now.length);
        assertTrue(now[0].length() < 2.2 * 1024 * 1024);
        assertNotNull(BitmapFactory.decodeFile(now[0].getPath()));
        assertTrue(firstQuantizer(now[0]) < 16); // under twice the limit: over half the quality

        // Only one record exists, so the database starts empty for this test. The list answer
        // gives two items, each shown as a card and each stored under the record's id, and the
        // indicator shows one dot per card.
        List<RecordModel> records = LitePal.order("time desc").find(RecordModel.class);
        assertEquals(1, records.size());
        assertEquals("花草树木", records.get(0).getType());
        List<RecordItemModel> items = LitePal.where("recordId=?", "" + records.get(0).getId()).find(RecordItemModel.class);
        assertEquals(2, cards.getRealCount());
        assertEquals(2, items.size());
        assertTrue(items.get(0).getName().endsWith("植物"));
        assertEquals(1, refreshes);
        assertEquals(2, ((CircleIndicator) activity.findViewById(R.id.indicator))
                .getIndicatorConfig().getIndicatorSize());

        // Tapping tv_xq on the current card opens a WebDialog loading the baike item page for the
        // card's name, percent-encoded by Uri.encode; the close button dismisses it.
        String name = cards.getCurrentModel().getName();
        View card = currentCard(cards);
        assertEquals(name, ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        card.findViewById(R.id.tv_xq).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog && dialog.isShowing());
        assertEquals("https://baike.baidu.com/item/" + Uri.encode(name), shadowOf((WebView) dialog.findViewById(R.id.web)).getLastLoadedUrl());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.qib1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplicingActivity.class.getName(), share.getComponent().getClassName());
        // The Picture list holds, in order, the first description, the baike URL, the path of the
        // original uncompressed image and the name, the same order the splicing test passes to
        // SplicingActivity.
        assertEquals(Arrays.asList(cards.getCurrentModel().loadDes(0), "https://baike.baidu.com/item/" + Uri.encode(name), big.getPath(), name),
                share.getStringArrayListExtra("Picture"));

        activity.findViewById(R.id.qib2).performClick();
        // The result of this wait is not asserted; the isFinishing check below fails if qib2 did
        // not close the screen. The camera is restarted with the same type, 0.
        TestSupport.waitUntil(activity::isFinishing, 1000);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("Type", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleResultAndTheSavedRecordFromHistory() throws Exception {
        int cached = new File(App.getContext().getCachePath()).list().length;
        Recognition1Activity.Companion.start(app(), photo().getPath(), 5);
        Recognition1Activity activity = open(Recognition1Activity.class);
        MyRecognition1 cards = activity.findViewById(R.id.recognition);
        assertTrue(TestSupport.waitUntil(() -> cards.getRealCount() > 0, 20000));
        // A 640 × 480 photo leaves the cache listing unchanged, so this small image is handled
        // without writing a compressed copy.
        assertEquals(cached, new File(App.getContext().getCachePath()).list().length);
        RecordModel record = LitePal.order("time desc").find(RecordModel.class).get(0);
        assertEquals("地标识别", record.getType());
        // Type 5 gives the landmark record type and a single card titled with the landmark; its
        // tv_search link opens the same kind of baike dialog.
        assertEquals(5, record.getMtype());
        String landmark = cards.getCurrentModel().getLandmark();
        assertTrue(landmark.endsWith("建筑"));
        View card = currentCard(cards);
        assertEquals(landmark, ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        card.findViewById(R.id.tv_search).performClick();
        assertEquals("https://baike.baidu.com/item/" + Uri.encode(landmark),
                shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web)).getLastLoadedUrl());

        // Reopening with the saved record's type, path and id shows the same landmark title again
        // from the saved record.
        Recognition1Activity.Companion.startWithRecord(app(), record.getMtype(), record.getLocalPath(), record.getId());
        Recognition1Activity saved = open(Recognition1Activity.class);
        MyRecognition1 savedCards = saved.findViewById(R.id.recognition);
        // This wait is not asserted; the title check that follows fails if no card appeared.
        TestSupport.waitUntil(() -> savedCards.getRealCount() > 0, 2000);
        assertEquals(landmark, ((TextView) currentCard(savedCards).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rejectedEmptyAndFailedAnswersGoBackOrShowTheError() throws Exception {
        String photo = photo().getPath();
        // A list whose only name is 非植物, with type 0, and an empty landmark, with type 5, both
        // send the user back to the camera with their own toast and save no record.
        TestSupport.answerWith("{\"result\":[{\"name\":\"非植物\"}]}");
        assertBackToCamera(photo, 0, "未识别到该类别东西");
        TestSupport.answerWith("{\"result\":{\"landmark\":\"\"}}");
        assertBackToCamera(photo, 5, "未识别到东西");
        assertEquals(0, LitePal.order("time desc").find(RecordModel.class).size());

        // An empty reply instead keeps the screen open and shows the failure text.
        TestSupport.answerWith("");
        assertTrue(texts(failedScreen(photo, 0)).contains("未识别到任何数据"));

        TestSupport.startBackend();
        File notImage = file("notes.jpg", "plain text".getBytes());
        // The same non-image file goes back to the camera for type 0 but shows the 216201 error
        // code for type 5.
        assertBackToCamera(notImage.getPath(), 0, "未识别到该类别东西");
        assertTrue(texts(failedScreen(notImage.getPath(), 5)).contains("错误码：216201"));

        TestSupport.stopBackend();
        Recognition1Activity.Companion.start(app(), photo, 0);
        Recognition1Activity activity = open(Recognition1Activity.class);
        // With the backend down, the screen both finishes with the toast and writes the network
        // failure text into its empty view.
        assertTrue(TestSupport.waitUntil(activity::isFinishing, 20000));
        assertEquals("未识别到该类别东西", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(activity.findViewById(R.id.empty_view)).contains("网络请求失败"));
    }

    @Test
    public void otherResultScreenShowsThePageDescriptionAndCopiesIt() throws Exception {
        // Flag 1 with type 1 shows a banner of items together with the selected item's
        // description.
        RecognitionActivity activity = openRecognition(photo(), 1);
        TextView des = activity.findViewById(R.id.tv_des);
        assertTrue(TestSupport.waitUntil(() -> des.length() > 0, 20000));
        RecordModel record = LitePal.order("time desc").find(RecordModel.class).get(0);
        List<RecordItemModel> items = LitePal.where("recordId=?", "" + record.getId()).find(RecordItemModel.class);
        assertEquals(items.get(0).getDes(), des.getText().toString());
        assertEquals(1, refreshes);

        MyRecognition banner = activity.findViewById(R.id.my_recognition);
        // Banner position 2 shows items.get(1), so positions run one ahead of item indexes; scroll
        // state 0 is ViewPager2's idle state, reached once the page change settles.
        banner.setCurrentItem(2);
        TestSupport.waitUntil(() -> banner.getViewPager2().getScrollState() == 0, 2000);
        assertEquals(items.get(1).getDes(), des.getText().toString());

        activity.findViewById(R.id.qib_share).performClick();
        // qib_share copies the description of the current item, not the first one.
        assertEquals(items.get(1).getDes(), clipboard());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherResultScreenErrorsSingleResultAndShareTips() throws Exception {
        RecognitionActivity failed = openRecognition(file("notes.jpg", "plain text".getBytes()), 1);
        TextView fail = failed.findViewById(R.id.tv_fail);
        assertTrue(TestSupport.waitUntil(() -> fail.isShown(), 20000));
        assertTrue(fail.getText().toString().contains("错误码：216201"));
        // The failure text ends with ErrorMessages' entry for the same code, and sharing with no
        // description shows a tip dialog whose visible text is checked.
        assertTrue(fail.getText().toString().endsWith(ErrorMessages.INSTANCE.getMessages().get(216201)));
        failed.findViewById(R.id.qib_share).performClick();
        assertEquals("无可分享内容", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // A single landmark with no description yields the placeholder text, stores the landmark
        // as the newest item name and gives a different share tip.
        TestSupport.answerWith("{\"result\":{\"landmark\":\"白塔\"}}");
        RecognitionActivity single = openRecognition(photo(), 5);
        TextView des = single.findViewById(R.id.tv_des);
        assertTrue(TestSupport.waitUntil(() -> des.length() > 0, 20000));
        assertEquals("无详情介绍", des.getText().toString());
        assertEquals("白塔", LitePal.order("id desc").find(RecordItemModel.class).get(0).getName());
        single.findViewById(R.id.qib_share).performClick();
        assertEquals("无详情介绍可分享", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        TestSupport.stopBackend();
        RecognitionActivity down = openRecognition(photo(), 1);
        TextView downFail = down.findViewById(R.id.tv_fail);
        assertTrue(TestSupport.waitUntil(() -> downFail.isShown(), 20000));
        assertTrue(downFail.getText().toString().startsWith("网络请求失败"));
        TestSupport.startBackend();
        // After the backend is restarted, qib_again retries in the same activity: the description
        // fills in and the failure text is hidden.
        down.findViewById(R.id.qib_again).performClick();
        TextView downDes = down.findViewById(R.id.tv_des);
        assertTrue(TestSupport.waitUntil(() -> downDes.length() > 0, 20000));
        assertFalse(downFail.isShown());
    }

    @Test
    public void textExtractionSavesTheTextAndCopiesIt() throws Exception {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 56);
        // canDisplayUpTo returns -1 when the font can draw the whole string, so Chinese is drawn
        // only where the JVM's font has the glyphs; the assertion below expects whichever line was
        // drawn.
        boolean cjk = font.canDisplayUpTo("你好世界") < 0;
        BufferedImage image = new BufferedImage(800, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 800, 240);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(font);
        g.drawString(cjk ? "你好世界" : "Photo Text", 40, 90);
        g.drawString("Hello World", 40, 190);
        File png = new File(app().getFilesDir(), "text.png");
        ImageIO.write(image, "png", png);

        RecognitionTxtActivity.Launcher.start(app(), png.getPath());
        RecognitionTxtActivity activity = open(RecognitionTxtActivity.class);
        TextView content = activity.findViewById(R.id.et_content);
        // The wait here is 60 s, three times that of the other screens.
        assertTrue(TestSupport.waitUntil(() -> content.length() > 0, 60000));
        String text = content.getText().toString();
        assertTrue(text, text.contains("Hello World") && text.contains(cjk ? "你好世界" : "Photo Text"));
        // Each extracted line is followed by a line break, the last one included; the two-word
        // answer in the next test becomes a, line break, b, line break.
        assertTrue(text.endsWith("\n"));
        RecordModel record = LitePal.order("time desc").find(RecordModel.class).get(0);
        assertEquals("拍照提取", record.getType());
        assertEquals(text, record.getContent());
        assertEquals(1, refreshes);

        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(text, clipboard());
        content.setText("");
        activity.findViewById(R.id.qib_copy).performClick();
        // With the text cleared, qib_copy shows a tip dialog instead of copying.
        assertEquals("无可复制内容", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // Reopening with the record id shows the stored content.
        RecognitionTxtActivity.Launcher.startWithId(app(), png.getPath(), record.getId());
        RecognitionTxtActivity saved = open(RecognitionTxtActivity.class);
        assertEquals(text, ((TextView) saved.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void textExtractionCompressesALargeImageAndShowsErrors() throws Exception {
        List<File> cached = Arrays.asList(new File(App.getContext().getCachePath()).listFiles());
        TestSupport.answerWith("{\"words_result\":[{\"words\":\"a\"},{\"words\":\"b\"}]}");
        RecognitionTxtActivity.Launcher.start(app(), noise(1000, 1000).getPath());
        TextView content = open(RecognitionTxtActivity.class).findViewById(R.id.et_content);
        assertTrue(TestSupport.waitUntil(() -> content.length() > 0, 20000));
        // The two words_result entries, a and b, become two lines, each ending in a line break.
        assertEquals("a\nb\n", content.getText().toString());
        File[] now = new File(App.getContext().getCachePath()).listFiles(f -> !cached.contains(f));
        assertEquals(1, now.length);
        // Exactly one compressed copy is cached, under 2.5 MiB and above quality 50 by its
        // quantizer.
        assertTrue(now[0].length() < 2.5 * 1024 * 1024);
        assertTrue(firstQuantizer(now[0]) < 16);

        TestSupport.startBackend();
        RecognitionTxtActivity.Launcher.start(app(), file("notes.png", "plain text".getBytes()).getPath());
        TextView error = open(RecognitionTxtActivity.class).findViewById(R.id.et_content);
        assertTrue(TestSupport.waitUntil(() -> error.length() > 0, 20000));
        // A text file named as a PNG gets the extraction failure prefix with the 216201 code.
        assertTrue(error.getText().toString().startsWith("提取失败，错误码：216201"));
    }

    @Test
    @Config(shadows = PageShadow.class)
    public void shareStitchesHeaderAndPageIntoOneSavedImage() throws Exception {
        // The launch list follows the Picture order from the card share: description, page URL,
        // image path, title.
        ArrayList<String> data = new ArrayList<>(Arrays.asList("一段描述", "https://baike.baidu.com/item/白塔", photo().getPath(), "白塔"));
        SplicingActivity.Launcher.start(app(), data);
        SplicingActivity activity = open(SplicingActivity.class);
        assertEquals("一段描述", ((TextView) activity.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("白塔", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(data.get(1), shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        View head = activity.findViewById(R.id.head);

        BitmapFactory.Options size = share(activity);
        // After sharing, the stitch area holds two children, the header and the page. The page
        // picture is half the display width and 300 tall, and the output is as wide as the header
        // and 600 taller, so the page was scaled to the header's width and its height doubled.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_splicing_v)).getChildCount());
        assertEquals(head.getWidth(), size.outWidth);
        assertEquals(head.getHeight() + 2 * PageShadow.HEIGHT, size.outHeight);

        // Shared again: the same two pieces, not the earlier ones as well; a page not drawn yet: the header alone.
        assertEquals(head.getHeight() + 2 * PageShadow.HEIGHT, share(activity).outHeight);
        // With an empty picture the output is the header alone; the static flag is reset in
        // finally so that a failed assertion does not leave it set for later tests.
        PageShadow.empty = true;
        try {
            assertEquals(head.getHeight(), share(activity).outHeight);
        } finally {
            PageShadow.empty = false;
        }
    }

    /** Taps 去分享, checks it shares a saved image through the chooser and gives that image's size. */
    private static BitmapFactory.Options share(SplicingActivity activity) {
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // A one-element array lets the lambda store the intent it takes, since a lambda can only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null, 20000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the ACTION_SEND intent, whose stream URI comes from the app's file
        // provider; the URI's last path segment names the file under the save path.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app().getPackageName() + ".fileprovider", uri.getAuthority());
        File saved = new File(App.getContext().getSavePath(), uri.getLastPathSegment());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without building a bitmap; the null
        // bitmap it returns is ignored.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        return size;
    }

    /** The web engine's page capture, which Robolectric's WebView lacks: a page half the view's width. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        static final int HEIGHT = 300;
        /**
         * Static, so the test can switch it around a single share; every PageShadow instance reads
         * the same value.
         */
        static boolean empty;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            if (empty) {
                // A Picture with nothing recorded reports zero width and height, like a page that
                // has not been drawn.
                return picture;
            }
            // The width is half the display width and the height 300; only a solid blue fill is
            // recorded.
            Canvas canvas = picture.beginRecording(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 2, HEIGHT);
            canvas.drawColor(Color.BLUE);
            picture.endRecording();
            return picture;
        }
    }

    private void assertBackToCamera(String photo, int type, String toast) {
        Recognition1Activity.Companion.start(app(), photo, type);
        Recognition1Activity activity = open(Recognition1Activity.class);
        // Polls up to 20 s for the screen to finish; the restarted CameraActivity must carry the
        // same Type, where -1 marks a missing extra.
        assertTrue(TestSupport.waitUntil(activity::isFinishing, 20000));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(type, camera.getIntExtra("Type", -1));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private View failedScreen(String photo, int type) {
        Recognition1Activity.Companion.start(app(), photo, type);
        Recognition1Activity activity = open(Recognition1Activity.class);
        View empty = activity.findViewById(R.id.empty_view);
        // Unlike assertBackToCamera, a failure here keeps the screen open; the wait reads only the
        // visible text of the empty view.
        assertTrue(TestSupport.waitUntil(() -> texts(empty).contains("识别失败"), 20000));
        assertFalse(activity.isFinishing());
        return empty;
    }

    private static RecognitionActivity openRecognition(File img, int type) {
        // Builds the intent directly, without a launcher, with Flag 1, the image path and the
        // type.
        Intent intent = new Intent(app(), RecognitionActivity.class).putExtra("Flag", 1).putExtra("Img", img.getPath()).putExtra("Type", type);
        return Robolectric.buildActivity(RecognitionActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Launchers start activities from the application context, so the intent is taken from the
        // app's queue. Each launch must be opened before the next, since every call takes the next
        // queued intent.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View currentCard(MyRecognition1 cards) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child; the current
        // card is the view laid out at the current item's position, or null if that position has
        // no view.
        RecyclerView pages = (RecyclerView) cards.getViewPager2().getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(cards.getCurrentItem());
    }

    private static String texts(View view) {
        // A TextView counts only while shown; other views add the texts of their children depth
        // first, and a view that is neither adds nothing.
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String clipboard() {
        ClipboardManager manager = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static App app() {
        return App.getContext();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        File file = new File(app().getFilesDir(), name);
        // Overwrites any earlier file of the same name; the tests use it to give plain text an
        // image file name.
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A green photo-like JPEG: a gradient field with a red disc. */
    private static File photo() throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A green gradient over 640 × 480 with a red disc 140 across, centred at (320, 220); the
        // file name is fixed, so each call replaces the last photo.
        g.setPaint(new java.awt.GradientPaint(0, 0, new java.awt.Color(40, 150, 60), 640, 480, new java.awt.Color(90, 200, 80)));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new java.awt.Color(220, 60, 60));
        g.fillOval(250, 150, 140, 140);
        File file = new File(app().getFilesDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The JPEG's first luminance quantizer: 16 at quality 50, smaller above it, larger below it. */
    private static int firstQuantizer(File jpeg) throws Exception {
        byte[] data = Files.readAllBytes(jpeg.toPath());
        // 0xFF 0xDB is the JPEG quantization-table marker, followed by two length bytes and a
        // precision/table-id byte, so index i + 5 holds the table's first value. In the standard
        // scaling, quality 75 halves the 16 to 8. Returns -1 when no table is found.
        for (int i = 0; i + 5 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xdb) {
                return data[i + 5] & 0xff;
            }
        }
        return -1;
    }

    /** A PNG of random pixels, which does not compress: about 3 bytes a pixel. */
    private static File noise(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same pixels on every run; nextInt(0x1000000) picks any 24-bit
        // RGB value.
        Random random = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File file = new File(app().getFilesDir(), "big.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
