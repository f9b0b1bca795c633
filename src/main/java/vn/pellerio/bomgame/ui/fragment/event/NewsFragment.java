/*
 * List of event titles built from a 1611 reply; tapping a row asks the server for that event's
 * detail. The first reply arrives as a JSON string through newInstance and is shown in
 * onViewCreated, and later replies come through updateData. Both go through showNews, which parses
 * the reply with Gson, replaces the news field and refreshes the adapter. The click handler reads
 * that field at tap time, so a row position indexes the list last shown.
 */
package vn.pellerio.bomgame.ui.fragment.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.news.News;
import vn.pellerio.bomgame.response.news.NewsResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.adapter.BaseArrayAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.user.User;

/**
 * The events of one tab (reply 1611), one title per row; tapping an event asks the server for its
 * detail (mid 1612), which the host shows.
 */
public class NewsFragment extends AbsFragment {
    private static final String ARG_DATA = "news_data";

    private String mData;
    private ListView lvNews;
    /**
     * Replaced by a new list on each showNews rather than refilled.
     */
    private ArrayList<News> news = new ArrayList<>();
    private NewsAdapter adapter;

    public NewsFragment() {
        // Required empty public constructor
    }

    public static NewsFragment newInstance(String data) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvNews = (ListView) getView().findViewById(R.id.lvNews);
        // Starts empty; showNews below fills it.
        adapter = new NewsAdapter(GameApplication.getAppContext(), R.layout.item_news, new ArrayList<News>());
        lvNews.setAdapter(adapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event id is narrowed to int for the request. An event with id 42 in row 0,
                // for example, sends getEventDetail for the current user's id and 42.
                sendRequest(User.getEventDetail(GameSession.getInstance().getCurrentUser().getId(),
                        (int) news.get(position).getId()).toString());
            }
        });
        // Runs only after the adapter exists, because showNews writes to it.
        showNews(mData);
    }

    /**
     * Replaces the list with the events of a new 1611 reply.
     */
    public void updateData(JSONObject object) {
        // Call only after onViewCreated, because showNews uses the adapter made there. The
        // JSONObject is turned back into a string so that both paths share the same Gson parse.
        showNews(object.toString());
    }

    private void showNews(String data) {
        NewsResponse response = getObject(data, NewsResponse.class);
        // A fresh copy of the parsed list, so the response object's own list is not what the rows
        // show.
        news = new ArrayList<>(response.getList());
        adapter.updateData(news);
    }

    /**
     * Static nested adapter, so it holds no reference to the fragment; each row shows only the
     * event title.
     */
    private static class NewsAdapter extends BaseArrayAdapter<News> {

        NewsAdapter(Context context, int resourceId, ArrayList<News> objects) {
            super(context, resourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                // Same holder pattern as the other list adapters: inflate and look up once, then
                // reuse through the tag.
                convertView = inflater.inflate(mResource, null);
                holder = new Holder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            News item = getItem(position);
            if (item != null) {
                holder.tvTitle.setText(item.getTitle());
            }
            return convertView;
        }

        static class Holder {
            TextView tvTitle;
        }
    }
}
