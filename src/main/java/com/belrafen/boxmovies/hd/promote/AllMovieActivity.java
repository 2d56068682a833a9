/*
 * Shows a screen of all movies: a cover carousel at the top that advances itself, and below it a
 * three-column grid of titles that a search box filters, with banner and interstitial ads around
 * them. JSON stored under "items" fills the grid at once, then a request for the "alldb" sheet
 * replaces the grid and overwrites that cache on success. Tapping a title opens
 * ItemCategoryActivity with the item passed as JSON. The carousel index lives in a static field
 * that both the 3-second timer and the pager's page listener write, and the timer started in
 * onCreate must be cancelled in onDestroy.
 */
package com.belrafen.boxmovies.hd.promote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.boxmovies.hd.promote.custom.CircleIndicator;
import com.belrafen.boxmovies.hd.promote.custom.DialogView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class AllMovieActivity extends BaseActivity {

    /**
     * Stays null when no config is stored, so the pager is then given no adapter.
     */
    PagerAdapter adaptercover;
    ViewPager viewpager;
    private AdView banner;
    private Timer swipeTimer;

    /**
     * Static, so every instance of this activity shares it and it keeps its value from one
     * instance to the next; the timer runnable and onPageSelected both write it.
     */
    private static int currentPage = 1;
    /**
     * Number of cover pages, set only when a config exists; the timer runnable resets currentPage
     * to 0 when it reaches this value.
     */
    private static int NUM_PAGES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movie);

        // setStateView hides the overlay; it has to be registered here before showErrContent can
        // run in the load below.
        setStateView(findViewById(R.id.state_view));

        AdHelper.init();
        // Runs on every creation, before the carousel and grid are set up, so its dialog or store
        // launch appears as the screen opens.
        PromoteApp();

        if (getConfig() != null) {
            // getConfig parses the stored config again on each call; covercfg is the array of
            // image sources that the pager pages through, one page per entry.
            adaptercover = new PageCoverAllMovie(this, (getConfig().covercfg));
            NUM_PAGES = adaptercover.getCount();
        }

        viewpager = (ViewPager) findViewById(R.id.cover);
        viewpager.setAdapter(adaptercover);

        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewpager);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both user swipes and setCurrentItem calls arrive here, so the shared index
                // follows the page that is shown.
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // Wrap around when the pager settles on the first or last page
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // With 5 covers, settling on index 4 jumps to 0 and settling on 0 jumps to 4,
                    // both without animation; the count is read from the config again here, not
                    // from the adapter.
                    int pageCount = getConfig().covercfg.length;
                    if (currentPage == 0) {
                        viewpager.setCurrentItem(pageCount - 1, false);
                    } else if (currentPage == pageCount - 1) {
                        viewpager.setCurrentItem(0, false);
                    }
                }
            }
        });



        // Runs on the UI thread through the pager's post. It resets the index to 0 once the index
        // equals NUM_PAGES, then scrolls smoothly to currentPage; the post-increment passes the
        // value from before the increment.
        final Runnable update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }

                viewpager.setCurrentItem(currentPage++, true);

            }
        };
        // TimerTask runs on the Timer's own thread, so the page change is posted to the pager to
        // run on the UI thread; it first fires after 3000 ms and then every 3000 ms, until
        // onDestroy cancels it.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                viewpager.post(update);
            }
        }, 3000, 3000);


        // Reused buffer for parsed items; adapter.addAll copies it into the adapter's own list, so
        // clearing the buffer later does not change what the grid shows.
        final ArrayList<DataSet.Content> contents = new ArrayList<>();
        final ItemAdapter adapter = new ItemAdapter(this);
        adapter.setItemClickListener(new ItemAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter can also hold null placeholders and View rows, so only a Content
                // item opens the detail screen. The item is passed as JSON under the "item" extra,
                // and an interstitial follows when the config's jos flag is set.
                if (adapter.items.get(position) instanceof DataSet.Content) {
                    DataSet.Content content = (DataSet.Content) adapter.items.get(position);
                    Intent myIntent = new Intent(AllMovieActivity.this, ItemCategoryActivity.class);
                    myIntent.putExtra("item", new Gson().toJson(content));
                    startActivity(myIntent);
                    if (getConfig().jos)
                        AdHelper.showIntersAd(AllMovieActivity.this);
                }
            }
        });

        // Three columns; each row, placeholders included, takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RecyclerView list = (RecyclerView) findViewById(R.id.list_item);
        list.setLayoutManager(gridLayoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(adapter);

        try {
            // The response cached by an earlier run is shown first, so the grid fills before the
            // network answers; if the key is missing, the five placeholders stay.
            if (getData("items") != null) {
                contents.clear();
                Collections.addAll(contents, new Gson().fromJson(getData("items"), DataSet.Content[].class));
                adapter.addAll(contents);
            }

            // Requests the "alldb" sheet from the script endpoint; the callbacks run later, so
            // exceptions thrown inside them do not reach the catch below.
            getData("alldb", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);

                    // The raw array is cached under "items" before it is parsed, and this cache is
                    // what the next launch shows first.
                    putData("items", String.valueOf(response));
                    Log.e("SHEET ALL DB", String.valueOf(response));

                    contents.clear();
                    Collections.addAll(contents, new Gson().fromJson(String.valueOf(response), DataSet.Content[].class));
                    adapter.addAll(contents);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    // Nothing changes on failure: the cached items or the placeholders stay in the
                    // grid.
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                }
            });

        } catch (Exception e) {
            // Reached when the cached JSON cannot be parsed or the request cannot be started; the
            // state view then shows the content error.
            showErrContent();
        }


        // The returned view is kept so onPause, onResume and onDestroy can pause, resume and
        // destroy it.
        banner = AdHelper.showBannerAd(this, AdSize.SMART_BANNER, findViewById(R.id.ad_view));

        findViewById(R.id.head_button).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllMovieActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null argument makes shareApp use the app name as the start of the message.
                shareApp(null);
            }
        });

        TextView Judul_Slide = (TextView) findViewById(R.id.Judul_Slide);
        Judul_Slide.setText("ALL MOVIE");

        SearchView Src = (SearchView) findViewById(R.id.src_btn);
        Src.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if(adapter!=null){
                    // Filters on each keystroke; returning false keeps the SearchView's default
                    // handling.
                    adapter.filterBy("title",newText);
                }
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        try {

            ImageView cover_view = (ImageView) findViewById(R.id.cover);
            Glide.with(AllMovieActivity.this).load(getConfig().covercfg[0]).apply(new RequestOptions().centerCrop()).into(cover_view);
        } catch (Exception e) {
        }

    }


    /**
     * When the config's cp flag is set, shows a dialog that promotes another app with its icon and
     * name. Its install button opens pack_pro in the store, and dismissing the dialog shows an
     * interstitial. When cp is not set, the user goes straight to the store with the pub value.
     * Does nothing without a config, and errors while building the dialog are only printed.
     */
    public void PromoteApp() {
        if (getConfig() == null)
            return;
        if (getConfig().cp) {
            try {
                DialogView dv = new DialogView(this, R.layout.dialog_app, R.style.AppTheme_Dialog, true);
                dv.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AdHelper.showIntersAd(AllMovieActivity.this);
                    }
                });
                dv.setOnClick(R.id.install, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStore(getConfig().pack_pro);
                    }
                });

                try {
                    // A failed icon load is ignored, so the dialog still shows with the name.
                    Glide.with(dv.getContext()).load(getConfig().icon_pro).apply(new RequestOptions().centerCrop()).into((ImageView) dv.getView(R.id.image));
                } catch (Exception ignored) {
                }
                dv.setText(R.id.sub, getConfig().app_name_pro);
                dv.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openStore(getConfig().pub);
        }
    }


    /**
     * Starts HomeActivity before finishing this one, so back leads home; any exception while
     * reading the config is ignored so navigation still goes ahead.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        try {
            if (getConfig().jos)
                AdHelper.showIntersAd(this);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        if (banner != null)
            banner.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null)
            banner.resume();
    }

    @Override
    protected void onDestroy() {
        // Stops the carousel ticks, which would otherwise keep posting page changes to this
        // destroyed activity's pager.
        swipeTimer.cancel();
        if (banner != null)
            banner.destroy();
        super.onDestroy();
    }

    /**
     * Pager adapter with one page per covercfg entry; each page is an inflated custom_cover image.
     */
    public class PageCoverAllMovie extends PagerAdapter {

        private Context context;
        String[] covercfg;
        LayoutInflater inflater;

        public PageCoverAllMovie(AllMovieActivity activity, String[] covercfg) {
            this.context = activity;
            this.covercfg = covercfg;
        }

        @Override
        public int getCount() {
            return covercfg.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the page key, so an identity check
            // is the test.
            return view == object;
        }
        @Override
        public float getPageWidth(int number) {
            // Each page fills the pager's full width.
            return 1f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_cover, container, false);

            ImageView cover = (ImageView) view.findViewById(R.id.ImageView);
            // The placeholder stays when an entry is empty; otherwise Glide replaces it once the
            // image loads.
            cover.setImageResource(R.drawable.placeholder);

            if (!covercfg[position].equals("")) {

                Glide.with(context).load(covercfg[position]).apply(new RequestOptions().centerCrop()).into(cover);
            }
            // The page has to be added to the container here, because destroyItem removes that
            // same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Grid adapter over a mixed list: ItemHolder draws DataSet.Content rows, CustHolder hosts View
     * objects, and nulls show as empty item cells. items_copy holds the unfiltered list while a
     * search is active and is empty at other times.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        private static final int ITEM_VIEW = 0;
        private static final int CUST_VIEW = 1;
        private Context context;
        private ArrayList<Object> items;
        private ArrayList<Object> items_copy;
        private ItemClickListener itemClickListener;

        interface ItemClickListener{
            void onClick(int position);
        }

        void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        ItemAdapter(Context context){
            this.context = context;
            items_copy = new ArrayList<>();
            items = new ArrayList<>();
            // Five null entries give the grid empty cells until data arrives; ItemHolder.bind
            // skips null, and the activity's click listener ignores anything that is not Content.
            items.add(null);
            items.add(null);
            items.add(null);
            items.add(null);
            items.add(null);
        }

        @Override
        public int getItemViewType(int position) {
            // Null and Content entries both count as ITEM_VIEW; only a View instance uses the
            // custom holder.
            return items.get(position) instanceof View ? CUST_VIEW : ITEM_VIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != ITEM_VIEW){
                // An empty FrameLayout serves as the host, and CustHolder.bind puts the stored
                // View into it.
                FrameLayout frameLayout = new FrameLayout(parent.getContext());
                return new CustHolder(frameLayout);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_movie, parent, false);
                return new ItemHolder(view);
            }
        }



        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != ITEM_VIEW){
                ((CustHolder) holder).bind(holder.itemView, items.get(position));
            }else{
                // The position is read when the click happens, so the index takes account of
                // changes made after binding, such as filtering.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null){
                            itemClickListener.onClick(holder.getAdapterPosition());
                        }
                    }
                });
                ((ItemHolder)holder).bind(holder.itemView, items.get(position));
            }
        }


        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * A null list leaves the current items and does not notify; otherwise the list is fully
         * replaced and any search snapshot of the old list dropped.
         */
        public void addAll(ArrayList<?> items) {
            if (items != null){
                items_copy.clear();
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Filters against a snapshot taken on the first call of a search, so each keystroke
         * matches the full list rather than the previous result. Matching is a case-insensitive
         * substring test on title or text, chosen by k; any other k matches nothing, and entries
         * that are not Content, such as placeholders, are dropped. An empty query restores the
         * snapshot and clears it. Example: with items [Up, Cars], the query "u" keeps [Up], and
         * the query "" brings back [Up, Cars].
         */
        public void filterBy(String k, String v) {
            if (items_copy.size() == 0)
                items_copy.addAll(items);
            items.clear();
            v = v.toLowerCase(Locale.getDefault());
            if (v.length() == 0) {
                items.addAll(items_copy);
                items_copy.clear();
            } else {
                for (Object obj : items_copy) {
                    if (obj instanceof DataSet.Content) {
                        if (k.equals("title") && ((DataSet.Content) obj).title.toLowerCase(Locale.getDefault()).contains(v)) {
                            items.add(obj);
                        } else if (k.equals("text") && ((DataSet.Content) obj).text.toLowerCase(Locale.getDefault()).contains(v)) {
                            items.add(obj);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Works like addAll but takes Objects, and it notifies even when given null.
         */
        public void setItems(ArrayList<Object> items) {
            if(items!=null){
                items_copy.clear();
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }


        class ItemHolder extends RecyclerView.ViewHolder {

            private TextView title;
            private ImageView image;

            ItemHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                image = (ImageView) view.findViewById(R.id.image);
            }


            /**
             * The placeholder is set before loading so a recycled cell does not keep the previous
             * poster; an empty image string leaves the placeholder in place.
             */
            void bind(View view, Object o) {
                if (o != null) {
                    DataSet.Content content = (DataSet.Content) o;
                    title.setText(content.title);

                    image.setImageResource(R.drawable.placeholder);
                    if (!content.image.equals("")) {
                        Glide.with(context).load(content.image).apply(new RequestOptions().centerCrop()).into(image);
                    }
                }
            }

        }
        class CustHolder extends RecyclerView.ViewHolder {
            CustHolder(View itemView) {
                super(itemView);
            }

            /**
             * A View can have only one parent, so the host is emptied and the view is detached
             * from the cell that held it before; otherwise addView would throw.
             */
            void bind(final View view, final Object o) {
                ViewGroup container = (ViewGroup) view;

                View new_view = (View) o;
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }

                if (new_view.getParent() != null) {
                    ((ViewGroup) new_view.getParent()).removeView(new_view);
                }
                container.addView(new_view);
            }
        }

    }

       /**
        * Linear layout manager that shrinks each child according to its distance from the center
        * while the list scrolls along its orientation.
        */
       public class CenterZoomLayoutManager extends LinearLayoutManager {
           /**
            * The scale drops by at most 10%, a limit reached at 93% of half the visible length
            * away from the center.
            */
           private final float mShrinkAmount = 0.1f;
           private final float mShrinkDistance = 0.93f;
           public CenterZoomLayoutManager(Context context) {
               super(context);
           }
           public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
               super(context, orientation, reverseLayout);
           }

           @Override
           public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
               if (getOrientation() == LinearLayoutManager.VERTICAL) {
                   final int scrolled = super.scrollVerticallyBy(dy, recycler, state);
                   float mid = getHeight() / 2.0f;
                   float d0 = 0.0f;
                   float d1 = mShrinkDistance * mid;
                   float s0 = 1.0f;
                   float s1 = 1.0f - mShrinkAmount;
                   for (int i = 0; i < getChildCount(); i++) {
                       View child = getChildAt(i);
                       float childMid = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f;
                       float d = Math.min(d1, Math.abs(mid - childMid));
                       // Falls linearly from 1.0 at the center to 0.9 at d1. Example: a height of
                       // 1000 gives mid 500 and d1 465; a child centered at 200 has d 300 and
                       // scale 1 - 0.1 * 300 / 465 ≈ 0.935; a child 465 or more from the center
                       // stays at 0.9.
                       float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                       child.setScaleX(scale);
                       child.setScaleY(scale);
                   }
                   return scrolled;
               } else {
                   // Returning zero means a horizontal layout does not scroll vertically.
                   return 0;
               }
           }

           @Override
           public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
               if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                   // Applies the same scaling as the vertical case, measured along the width;
                   // returning zero blocks horizontal scrolling in a vertical layout.
                   final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
                   float mid = getWidth() / 2.0f;
                   float d0 = 0.0f;
                   float d1 = mShrinkDistance * mid;
                   float s0 = 1.0f;
                   float s1 = 1.0f - mShrinkAmount;
                   for (int i = 0; i < getChildCount(); i++) {
                       View child = getChildAt(i);
                       float childMid = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
                       float d = Math.min(d1, Math.abs(mid - childMid));
                       float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                       child.setScaleX(scale);
                       child.setScaleY(scale);
                   }
                   return scrolled;
               } else {
                   return 0;
               }
           }
       }

}
