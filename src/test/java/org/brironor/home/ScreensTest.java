/*
 * Opens each screen of the app under Robolectric with the Intent extras its caller would build,
 * then checks what is shown and tries the buttons that need no server. Helpers build the intents:
 * joined mirrors a table join reply. table opens a game screen and checks its table layout class,
 * its own seat and bottom menu, and that every seat got a positive centre. Tests that set
 * AppSession statics restore them in finally blocks, because those values are shared by every test
 * in the run.
 */
package org.brironor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.brironor.base.Application;
import org.brironor.adapter.MailPagerAdapter;
import org.brironor.base.GameBaseActivity;
import org.brironor.data.AttrDatabase;
import org.brironor.handler.card.Command;
import org.brironor.handler.card.CommandMessage;
import org.brironor.layout.ChickenTenLayout;
import org.brironor.layout.HoldemLayout;
import org.brironor.layout.InGameLayout;
import org.brironor.layout.MaubinhLayout;
import org.brironor.layout.PaymentView;
import org.brironor.layout.PokerLayout;
import org.brironor.layout.VnThirteenLayout;
import org.brironor.layout.XamLayout;
import org.brironor.layout.XiDzachLayout;
import org.brironor.model.Card;
import org.brironor.model.ShopItem;
import org.brironor.model.UserProfile;
import org.brironor.session.AppSession;
import org.brironor.ui.BasePage;
import org.brironor.ui.BoardPage;
import org.brironor.ui.ShopPage;
import org.brironor.widget.BoardState;
import org.brironor.widget.CardView;
import org.brironor.widget.UserSit;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each screen opened with the Intent its caller builds, then the buttons that need no server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScreensTest {

    /**
     * Explicit Intent for the screen; each test adds its own extras.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume. The idle then runs work
        // posted during start-up, so views that are filled later are in place.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The pages in the screen's pager, which must be on screen. */
    private static int pages(Activity activity) {
        // Fails the test if the pager isn't visible, and returns the adapter's page count.
        ViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(pager.isShown());
        return pager.getAdapter().getCount();
    }

    /** The extras GameBaseActivity.onJoinTableCommand puts for a join reply of the given game. */
    private static Intent joined(Class<?> screen, int game) {
        // The game number goes in twice: as the command's attribute 23 value and as the int extra
        // under lookupText(23). Fixed ints go under the keys for 12, 24 and 27.
        Command join = new Command();
        join.put(AttrDatabase.getInstance().getName(23), String.valueOf(game));
        Bundle bundle = new Bundle();
        bundle.putParcelable("command_obj_key", join);
        bundle.putInt(GameBaseActivity.lookupText(23), game);
        bundle.putInt(GameBaseActivity.lookupText(12), 0);
        bundle.putInt(GameBaseActivity.lookupText(24), 1);
        bundle.putInt(GameBaseActivity.lookupText(27), 100);
        return intent(screen).putExtras(bundle);
    }

    /**
     * Opens a game screen as a join reply does and checks its table and own seat are shown, and
     * the other seats placed on the screen.
     */
    private static Activity table(Class<? extends Activity> screen, int game, Class<?> layout) {
        Activity activity = open(screen, joined(screen, game));
        View ingame = activity.findViewById(R.id.ingame_layout);
        // Exact class, not instanceof, so each game must inflate its own table layout.
        assertEquals(layout, ingame.getClass());
        assertTrue(ingame.isShown());
        assertTrue(activity.findViewById(R.id.sit0).isShown());
        assertTrue(activity.findViewById(R.id.bottom_menu).isShown());
        ViewGroup seats = activity.findViewById(R.id.commont_layout);
        for (int i = 0; i < seats.getChildCount(); i++) {
            if (seats.getChildAt(i) instanceof UserSit) {
                // getCenter uses the laid-out bounds, or the margins before layout, so a seat that
                // was neither laid out nor given margins and size would give 0 and fail here.
                Point centre = ((UserSit) seats.getChildAt(i)).getCenter();
                assertTrue(centre.x > 0 && centre.y > 0);
            }
        }
        return activity;
    }

    @Test
    public void homeShowsProfileAndGameIcons() {
        Bundle bundle = new Bundle();
        // false under the key for 160; with it the home screen must show its profile frame and
        // game icons.
        bundle.putBoolean(GameBaseActivity.lookupText(160), false);
        HomeActivity2 activity = open(HomeActivity2.class, intent(HomeActivity2.class).putExtras(bundle));
        assertTrue(activity.findViewById(R.id.profile_info_frame).isShown());
        assertTrue(activity.findViewById(R.id.v_tlmn_icon).isShown());
        assertTrue(activity.findViewById(R.id.v_poker_icon).isShown());
    }

    @Test
    public void noticeLinkOfAnotherSchemeSendsNoSms() {
        Bundle bundle = new Bundle();
        bundle.putString(GameBaseActivity.lookupText(2), "https://example.org/news");
        // The same https link goes under the keys for 2 and 98 and opens a notice dialog;
        // confirming it must start no activity.
        bundle.putString(GameBaseActivity.lookupText(98), "https://example.org/news");
        HomeActivity2 activity = open(HomeActivity2.class, intent(HomeActivity2.class).putExtras(bundle));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void categoryScreenShowsOnePagePerCategory() {
        Command category = new Command();
        // The list reply holds one category child, and one page is expected.
        category.put(AttrDatabase.getInstance().getName(30), "News");
        Command list = new Command();
        list.addChild(category);
        Bundle bundle = new Bundle();
        bundle.putString(GameBaseActivity.lookupText(30), "News");
        bundle.putInt(GameBaseActivity.lookupText(84), 1);
        bundle.putParcelable("command_obj_key", list);
        assertEquals(1, pages(open(RoomCategoryActivity.class, intent(RoomCategoryActivity.class).putExtras(bundle))));
    }

    @Test
    public void roomListShowsThreeGamePages() {
        // Only the game number is given; the room list must show three pages and the game logo.
        Intent intent = intent(RoomListActivity.class).putExtra(GameBaseActivity.lookupText(23), 0);
        RoomListActivity activity = open(RoomListActivity.class, intent);
        assertEquals(3, pages(activity));
        assertTrue(activity.findViewById(R.id.logo_game).isShown());
    }

    @Test
    public void boardListShowsAPagePerRoom() {
        // Room ids 5 and 6 give one page each. room_id_current 0 indexes into that array, and the
        // extra under 24 holds 5.
        Intent intent = intent(ListBoardActivity.class).putExtra(GameBaseActivity.lookupText(23), 0)
                .putExtra(GameBaseActivity.lookupText(12), 0).putExtra(GameBaseActivity.lookupText(27), 0)
                .putExtra(GameBaseActivity.lookupText(24), 5).putExtra("room_id_array", new int[] {5, 6})
                .putExtra("room_id_current", 0);
        ListBoardActivity activity = open(ListBoardActivity.class, intent);
        assertEquals(2, pages(activity));
        assertTrue(activity.findViewById(R.id.filter_bar).isShown());
        // the scroll-to-top menu serves the room shown, and a page moved without a new room keeps its title
        assertEquals(5, activity.focusedRoomId);
        BoardPage page = activity.tableViews.get(5);
        // The handler message carries what 0, arg1 0, arg2 Integer.MIN_VALUE and the page as obj;
        // once the looper runs it, the title must equal formatRoomName(5).
        activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 0, 0, Integer.MIN_VALUE, page));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.formatRoomName(5), page.getTitle());
    }

    @Test
    public void mailShowsInboxOutboxAndCompose() {
        assertEquals(3, pages(open(MailFragment.class, intent(MailFragment.class))));
    }

    @Test
    public void profileOfAnotherPlayerShowsItsFourPagesAndTakesTheProfileReply() {
        Intent intent = intent(GameRoomActivity.class).putExtra("username_key", "player2");
        GameRoomActivity activity = open(GameRoomActivity.class, intent);
        // Four pages for another player's profile, opened by user name.
        assertEquals(4, pages(activity));
        // opened on the victories tab, the profile page is attached all the same
        Command profile = new Command();
        profile.put("k", "v");
        // onCommand56 is called directly with a one-parameter reply; the non-null tag on txt_money
        // is the sign checked that the reply was applied.
        activity.onCommand56(profile);
        assertTrue(activity.findViewById(R.id.txt_money).getTag() != null);
    }

    @Test
    public void chatShowsChatFriendsAndRequests() {
        HomeChatActivity activity = open(HomeChatActivity.class, intent(HomeChatActivity.class));
        assertEquals(3, pages(activity));
        assertTrue(activity.findViewById(R.id.chat_input).isShown());
        // an empty reply to the request list tells its list view
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 2 is the request list; selecting it and idling creates its view before the list is
        // looked up.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        BasePage requests = ((MailPagerAdapter) pager.getAdapter()).getPage(2);
        ListView list = requests.getView().findViewById(R.id.list_view_id);
        final boolean[] told = new boolean[1];
        // The observer records whether the adapter reported a data change.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Code 0 with an empty command; even so, the list's adapter must be notified.
        requests.handleMessage(new CommandMessage(0, new Command()));
        assertTrue(told[0]);
    }

    @Test
    public void chargingShowsTheShopPage() {
        Bundle bundle = new Bundle();
        // An empty command as the shop reply must still yield one page with its grid shown.
        bundle.putParcelable("command_obj_key", new Command());
        ChargingActivity activity = open(ChargingActivity.class, intent(ChargingActivity.class).putExtras(bundle));
        assertEquals(1, pages(activity));
        assertTrue(activity.findViewById(R.id.gridview).isShown());
        // a shop text that comes before the page's view is shown once the view is there
        ShopPage page = new ShopPage();
        // The page gets its items and a -1 message with HTML before it has a view, so the text
        // must be held until the view exists.
        page.setItems(new ArrayList<ShopItem>());
        page.handleMessage(new CommandMessage(-1, "<p>offer</p>"));
        // Added to the content frame and executed at once, so the page's view is created within
        // this test.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        WebView web = page.getView().findViewById(R.id.webview);
        // The WebView's last loadDataWithBaseURL call must carry the exact HTML sent earlier.
        assertEquals("<p>offer</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void chargingInAppOptionReachesTheStore() {
        // Static switch shared by every test, so the finally block puts it back.
        AppSession.iapEnabled = true;
        try {
            // One empty JSON object as the in-app option list.
            ChargingActivity activity = open(ChargingActivity.class,
                    intent(ChargingActivity.class).putExtra("json_iap_key", "[{}]"));
            // the stand-in store answers unpaid; without billing set up this throws
            activity.onItemSelected(new ShopItem());
        } finally {
            AppSession.iapEnabled = false;
        }
    }

    /** The view of this type under root, or null. */
    private static View find(View root, Class<?> type) {
        // Depth-first, checking each node before its children and returning the first match.
        if (type.isInstance(root)) {
            return root;
        }
        // The instanceof test in the loop condition stops the walk at leaf views before any cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tablePaymentListClosesOnBackAndOnATapOutsideItsRows() {
        Activity activity = table(TlmnGameActivity.class, 0, VnThirteenLayout.class);
        PaymentView payment = (PaymentView) find(activity.getWindow().getDecorView(), PaymentView.class);
        // An empty list with a null second argument, so the view is shown without rows.
        payment.showCharging(new JSONArray(), null);
        // Back must hide the payment list and be consumed, leaving the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, payment.getVisibility());
        assertFalse(activity.isFinishing());

        payment.showCharging(new JSONArray(), null);
        // With no rows, a tap at (10, 10) is outside every row and must hide the list.
        payment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        payment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, payment.getVisibility());
    }

    @Test
    public void tlmnTableOpens() {
        table(TlmnGameActivity.class, 0, VnThirteenLayout.class);
    }

    @Test
    public void tlmnCardsDraggedOutOfTheHandLeaveItAndTheTableGoesOn() {
        // The hand belongs to the player named me; the static is cleared in finally.
        AppSession.profile = new UserProfile();
        AppSession.profile.userName = "me";
        try {
            TlmnGameActivity activity = (TlmnGameActivity) table(TlmnGameActivity.class, 0, VnThirteenLayout.class);
            BoardState me = new BoardState("me", 0, null);
            me.seatView = activity.findViewById(R.id.sit0);
            // Seat 0 with the own seat view, registered under 0 in the command handler's boards.
            activity.getCommandHandler().getBoards().put(0, me);
            InGameLayout layout = activity.getInGameLayout();
            for (int id = 1; id <= 5; id++) {
                CardView card = new CardView(activity);
                card.setTag(new Card(id));
                // Each card is sized like a real card and given the layout's touch handling before
                // the hand is arranged.
                layout.addView(card, new RelativeLayout.LayoutParams(activity.getCardWidth(), activity.getCardHeight()));
                layout.attachTouch(card);
                me.cards.add(card);
            }
            layout.arrangeCards(me, me.cards);
            // Turn active and a second card chosen, so two cards leave the hand and 5 - 2 = 3
            // remain.
            me.setTurnActive(true);
            CardView played = me.cards.get(0);
            me.cards.get(1).setChosen(true);

            RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) played.getLayoutParams();
            // Starts 5 px inside the card's top-left margin.
            int x = at.leftMargin + 5;
            int y = at.topMargin + 5;
            long t = SystemClock.uptimeMillis();
            played.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Moves 40 px right and 180, then 200, px up over 300 ms, so the card is dragged well
            // above the hand before release.
            played.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x + 40, y - 180, 0));
            played.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_MOVE, x + 40, y - 200, 0));
            played.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + 40, y - 200, 0));
            // Runs 2 s of looper time so animations and steps posted after the drop finish.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

            assertEquals(3, me.cards.size());
            assertFalse(me.cards.contains(played));
            // getCards(2) must have size 2, matching the two cards that left the hand, and the
            // table must not be navigating away.
            assertEquals(2, me.getCards(2).size());
            assertFalse(Application.getInstance().isNavigating());
        } finally {
            AppSession.profile = null;
        }
    }

    @Test
    public void holaTableOpens() {
        // Game 1 must open on the same layout class as game 0.
        table(HolaScreen.class, 1, VnThirteenLayout.class);
    }

    @Test
    public void xamTableOpens() {
        table(XamGameActivity.class, 2, XamLayout.class);
    }

    @Test
    public void maubinhTableOpens() {
        table(MaubinhScreen2.class, 3, MaubinhLayout.class);
    }

    @Test
    public void holdemTableOpens() {
        // the bet gauge waits for a turn
        assertFalse(table(HoldemScreen.class, 4, HoldemLayout.class).findViewById(R.id.gaugebar).isShown());
    }

    @Test
    public void xiDzachTableOpens() {
        table(XiDzachGameActivity.class, 5, XiDzachLayout.class);
    }

    @Test
    public void baiCaoTableOpens() {
        // the bet gauge waits for a turn
        assertFalse(table(BaiCaoScreen.class, 6, ChickenTenLayout.class).findViewById(R.id.gaugebar).isShown());
    }

    @Test
    public void pokerTableOpens() {
        // the bet gauge waits for a turn
        assertFalse(table(PokerTableScreen.class, 8, PokerLayout.class).findViewById(R.id.gaugebar).isShown());
    }

    @Test
    public void mailComposeRefusesEmptyAddressOrContent() {
        MailFragment activity = open(MailFragment.class, intent(MailFragment.class));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Page 2 is the compose page; the send button is looked up after switching to it.
        View send = activity.findViewById(R.id.send_email);
        // The address is checked first: with every field empty, the address toast shows.
        send.performClick();
        assertEquals(activity.getString(R.string.email_address_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.msg_sender)).setText("player2");
        ((EditText) activity.findViewById(R.id.msg_title)).setText("Hello");
        // With address and title filled but no content, the content toast follows.
        send.performClick();
        assertEquals(activity.getString(R.string.email_content_not_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tableSettingsButtonOpensTheSettingsDialog() {
        // On a table screen the settings button opens a dialog showing the sound setting.
        table(TlmnGameActivity.class, 0, VnThirteenLayout.class).findViewById(R.id.setting_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.setting_sound).isShown());
    }

    @Test
    public void backButtonClosesTheScreen() {
        HomeChatActivity activity = open(HomeChatActivity.class, intent(HomeChatActivity.class));
        // Tapping the back view must finish the activity.
        activity.findViewById(R.id.v_back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
