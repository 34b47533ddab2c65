/*
 * Shows a banner header above a pull-to-refresh, vertically scrolling list of topics, and opens a
 * details screen for a tapped topic. init reads the host activity's "data" list, posts message 1
 * for banner images, wires the refresh layout and adapter, then starts a refresh. The Handler
 * issues both requests: message 1 builds the header, and message 2 fetches one page of topics for
 * the id of entry 5 of that list. The refresh and load-more callbacks only queue message 2.
 * mPagenum is shared by those callbacks and the responses: it rises before each request and drops
 * back whenever the page adds nothing.
 */
package com.obviro.ejiaxiu.ui.user.fragment.HotFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.HotTopicRecyclerViewAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.HomeBean;
import com.obviro.ejiaxiu.bean.HotTopicBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.CommonDetailsActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.DefineOtherStylesBAGRefreshWithLoadView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationTipsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseRecyclerAdapter.OnItemClickListener {
    private static final String ARG_POSITION = "position";
    private Banner banner;
    private LinearLayout mLinearLayout;
    private DefineOtherStylesBAGRefreshWithLoadView mDOSBAGRefreshWithLoadView = null;
    private int position;
    /**
     * Staging list for one parsed page: filled in onSuccess, passed to the adapter, then cleared
     * right away.
     */
    private List<HotTopicBean> mHotTopicBeanList = new ArrayList<>();
    /**
     * mPagenum is the last page number requested, 0 before any. mRecperpage is both the page size
     * sent with each request and the item count the adapter needs before load-more is allowed.
     */
    private int mPagenum = 0, mRecperpage = 10;
    /**
     * Banner URLs, each made of App.mHttpImageIP followed by a record's Img value.
     */
    private ArrayList<String> mImgs = new ArrayList<>();
    private BGARefreshLayout mBgaRefreshLayout;
    private HotTopicRecyclerViewAdapter mHotTopicRecyclerViewAdapter;
    private RecyclerView mHotRecyclerView;
    /**
     * List from the host activity's intent; only the id of its entry at index 5 is used, and it is
     * sent with every page request.
     */
    private List<HomeBean> homeBeanList;
    /**
     * Keeps position in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static DecorationTipsFragment newInstance( int position ) {
        DecorationTipsFragment fragment = new DecorationTipsFragment();
        Bundle       bundle   = new Bundle();
        bundle.putInt( ARG_POSITION, position );

        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    protected void init() {
        position = getArguments().getInt( ARG_POSITION );
        // Unchecked cast. The value is null when the intent lacks a "data" extra, and the list
        // needs at least six entries once message 2 runs, since that case reads index 5.
        homeBeanList = ( List<HomeBean> ) mActivity.getIntent().getSerializableExtra( "data" );
        // Message 1 loads the banner images; the header holding the banner is built once that
        // request answers.
        mHandler.sendEmptyMessage( 1 );
        // initView must come first: the next two calls use the layout and list it binds, and
        // initHeader and every page response need the adapter made by setRecyclerCommadapter.
        initView();
        setBgaRefreshLayout();
        setRecyclerCommadapter();
        // beginRefreshing shows the spinner and calls the delegate, which resets the page to 0 and
        // queues the first page load.
        mBgaRefreshLayout.beginRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows from the adapter's current data each time the fragment resumes; it
        // relies on init having created the adapter.
        mHotTopicRecyclerViewAdapter.notifyDataSetChanged();

    }

    private void initView() {
        mBgaRefreshLayout = mFragmentView.findViewById( R.id.hottopics_gridview_bga );
        mHotRecyclerView = mFragmentView.findViewById( R.id.hottopics_gridview_recycler );
        // Registering the delegate routes pulls and load-more gestures to the two callbacks below.
        mBgaRefreshLayout.setDelegate( this );
        mHotRecyclerView.setLayoutManager( new LinearLayoutManager( mActivity, LinearLayoutManager.VERTICAL, false ) );
    }

    private void setBgaRefreshLayout() {
        //设置下拉和上加载更多效果
        mDOSBAGRefreshWithLoadView = new DefineOtherStylesBAGRefreshWithLoadView( mActivity, true, true );
        mBgaRefreshLayout.setRefreshViewHolder( mDOSBAGRefreshWithLoadView );
        mDOSBAGRefreshWithLoadView.updateLoadingMoreText( "加载更多" );
    }

    private void setRecyclerCommadapter() {
        mHotTopicRecyclerViewAdapter = new HotTopicRecyclerViewAdapter( mActivity );
        mHotRecyclerView.setAdapter( mHotTopicRecyclerViewAdapter );
        mHotTopicRecyclerViewAdapter.setOnItemClickListener( this );
    }

    /**
     * Inflated with no parent, so the container is given match-parent width and wrap-content
     * height before the adapter shows it as header; every call inflates a fresh header and
     * reassigns banner.
     */
    private void initHeader() {
        View view = LayoutInflater.from( mActivity ).inflate( R.layout.header_of_hottopic, null );
        mLinearLayout = view.findViewById( R.id.ll_in_topic_of_hand );
        banner = ( Banner ) view.findViewById( R.id.banner );
        mLinearLayout.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        mHotTopicRecyclerViewAdapter.setHeaderView( mLinearLayout );
        banner.setImages( mImgs ).setImageLoader( new GlideImageLoader() ).start();
    }

    // 1: load the banner images, 2: load the next page of topics
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            switch ( msg.what ) {
                case 1:
                    HttpApiImpl.getInstance().Scrollbars( "3", new HttpApi.HttpJsonHandler() {
                        @Override
                        public void onFailure() {
                            // banner is assigned only in initHeader, so the header is built first
                            // when none exists, and then shows these fallback images.
                            if ( banner == null ) {
                                initHeader();
                            }
                            banner.setImages( App.images ).setImageLoader( new GlideImageLoader() ).setBannerAnimation( Transformer.CubeOut ).start();
                        }

                        @Override
                        public void onSuccess( JSONObject object ) {
                            try {
                                // Only status 0 builds the header: a reply with two records adds
                                // two URLs to mImgs and then shows both. Any other status leaves
                                // no header at all.
                                if ( object.getInt( "status" ) == 0 ) {
                                    JSONArray jsonArray = object.getJSONArray( "records" );

                                    for ( int i = 0 ; i < jsonArray.length() ; i++ ) {
                                        JSONObject jsonObject = jsonArray.getJSONObject( i );
                                        mImgs.add( App.mHttpImageIP + jsonObject.getString( "Img" ) );
                                    }
                                    initHeader();
                                }
                            } catch ( JSONException e ) {
                                e.printStackTrace();
                            }
                        }
                    } );
                    break;
                case 2:
                    HttpApiImpl.getInstance()
                            .Hottopics(
                                    homeBeanList.get( 5 ).getId(), ++mPagenum, mRecperpage, new HttpApi.HttpJsonHandler() {
                                        @Override
                                        public void onFailure() {
                                            // Stops both indicators, since either gesture may have
                                            // sent the request, and undoes the increment. For
                                            // example, a failed request for page 3 leaves mPagenum
                                            // at 2, so the next attempt asks for page 3 again.
                                            MToast.showToast( "亲,网络不好请检查你的网络哦~" );
                                            mBgaRefreshLayout.endRefreshing();
                                            mBgaRefreshLayout.endLoadingMore();
                                            mPagenum--;
                                        }

                                        @Override
                                        public void onSuccess( JSONObject object ) {
                                            try {
                                                if ( object.getInt( "status" ) == 0 ) {
                                                    JSONArray jsonArray = object.getJSONArray( "records" );
                                                    List<HotTopicBean> list = JsonUtil.getObjects( jsonArray.toString(), HotTopicBean.class );
                                                    // An empty page ends loading. The counter goes back
                                                    // so a later load-more retries the same page, and
                                                    // the early return skips the redraw and the end
                                                    // calls below.
                                                    if ( list.size() == 0 ) {
                                                        MToast.showToast( "没有更多数据啦~" );
                                                        mBgaRefreshLayout.endRefreshing();
                                                        mBgaRefreshLayout.endLoadingMore();
                                                        mPagenum--;
                                                        return;
                                                    }
                                                    mHotTopicBeanList.addAll( list );
                                                    // Page 1 only follows a refresh, so it replaces the
                                                    // adapter's rows; later pages are appended.
                                                    if ( mPagenum == 1 ) {
                                                        mHotTopicRecyclerViewAdapter.replaceDatas( mHotTopicBeanList );
                                                        mHotTopicBeanList.clear();
                                                        mBgaRefreshLayout.endRefreshing();
                                                    } else {
                                                        if ( mHotTopicBeanList.size() != 0 ) {
                                                            mHotTopicRecyclerViewAdapter.addDatas( mHotTopicBeanList );
                                                            mHotTopicBeanList.clear();
                                                            mBgaRefreshLayout.endLoadingMore();
                                                        } else {
                                                            mPagenum--;
                                                        }
                                                    }
                                                } else {
                                                    // A non-zero status adds nothing, so the counter is
                                                    // rolled back as after a failure.
                                                    mPagenum--;
                                                }
                                                mHotTopicRecyclerViewAdapter.notifyDataSetChanged();
                                            } catch ( JSONException e ) {
                                                e.printStackTrace();
                                                // Parsing failed, for example with no "records"
                                                // array, so nothing was added and the increment is
                                                // undone.
                                                mPagenum--;
                                            }
                                            // Reached on every path except the empty-page return,
                                            // so both indicators also stop after a non-zero status
                                            // or a parse error.
                                            mBgaRefreshLayout.endRefreshing();
                                            mBgaRefreshLayout.endLoadingMore();
                                        }
                                    }
                            );
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing( BGARefreshLayout refreshLayout ) {
        // The counter is reset at once, but the request for page 1 is sent only 1000 ms later.
        mPagenum = 0;
        mHandler.sendEmptyMessageDelayed( 2, 1000 );
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore( BGARefreshLayout refreshLayout ) {
        // Counts the adapter's total rows, not the size of the last page. A first page of 7 gives
        // false and queues nothing, while 10 or more queues the next page after 1000 ms. true is
        // returned only when a request was queued.
        if ( mHotTopicRecyclerViewAdapter.getmDatas().size() >= mRecperpage ) {
            mHandler.sendEmptyMessageDelayed( 2, 1000 );
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_hot_topics;
    }

    @Override
    public void onItemClick( int position, Object object ) {
        // Opens details only when ButtonUtils.isFastDoubleClick returns false. It passes id,
        // Title, Desc and Img of the adapter item at the tapped position, plus isSource 1003; this
        // position parameter shadows the field.
        if ( !ButtonUtils.isFastDoubleClick() ) {
            startActivity( new Intent( mActivity, CommonDetailsActivity.class )
                    .putExtra( "id", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get( position )).getId() )
                    .putExtra( "Title", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get( position )).getTitle() )
                    .putExtra( "Desc", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get( position )).getDesc() )
                    .putExtra( "Img", ((HotTopicBean) mHotTopicRecyclerViewAdapter.getmDatas().get( position )).getImg() )
                    .putExtra( "isSource", 1003 ) );
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is set only by initHeader, so autoplay is stopped only if a header was built.
        if(banner!=null){
            banner.stopAutoPlay();
        }
        // Drops every queued message, so a still-queued load is not handled after destruction.
        mHandler.removeCallbacksAndMessages( null );
    }
}
