/*
 * Search-entry screen: a text box drives a list that shows either saved search history or server
 * disease hints, with a grid of hot words below. onViewCreated restores the keyword, wires the
 * box, shows history and starts the hot-word task. Typing then swaps in hint lists through
 * DeseaseHintTask. The search key, Enter and a tapped hint or history row all go through doSearch,
 * and a hot word repeats its steps: start SearchActivity, record the text at the front of a
 * '#'-joined history string in private preferences, then finish the host activity.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.NoScrollGridView;
import com.talvetor.talriro.intelligent.DiseaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

public class SearchEditFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Server stub injected by RoboGuice; both background tasks call it through this field.
     */
    @Inject
    ITalriroServerStub mStub;

    @InjectView(R.id.search_edit_input)
    private EditText searchInput;

    /**
     * Shown by the text watcher for non-empty input and hidden for empty input.
     */
    @InjectView(R.id.btn_clear)
    ImageView clearButton;

    @InjectView(R.id.tv_search_cancel)
    private TextView cancelView;

    @InjectView(R.id.lv_history)
    private ListView resultList;

    /**
     * Toggled by the hot-word task, the text watcher and onHintsLoaded.
     */
    @InjectView(R.id.hot_container)
    View hotContainer;

    @InjectView(R.id.hot_grid)
    NoScrollGridView hotGrid;

    /**
     * The latest hint request, null until the first non-empty input; the text watcher cancels it
     * before starting the next.
     */
    SearchEditFragment$DeseaseHintTask hintTask;

    /**
     * Replaced by each showHints or showHistory call; onItemClick reads rows from whichever list
     * is current.
     */
    private SearchResultAdapter resultAdapter;

    /**
     * Static bridges that let the separate listener and task classes call this fragment's private
     * methods.
     */
    static void accessSaveHistory(SearchEditFragment fragment, String search) {
        fragment.saveHistory(search);
    }

    static void accessOnHintsLoaded(SearchEditFragment fragment, List<DiseaseEntity> result) {
        fragment.onHintsLoaded(result);
    }

    /**
     * The keyword is stored under key_search, which onViewCreated reads when there is no saved
     * state.
     */
    public static Fragment newInstance(String keyword) {
        SearchEditFragment fragment = new SearchEditFragment();
        Bundle args = new Bundle();
        args.putString("key_search", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starting text for the box, set from arguments or saved state. Only the clear button changes
     * it afterwards, so typing does not alter what onSaveInstanceState stores.
     */
    private String keyword = "";

    /**
     * True only after the hot-word task got a non-empty list; it gates showing the hot panel
     * again.
     */
    boolean hasHotWords = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_edit, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh fragment reads the argument, while a recreated one reads the copy saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            keyword = getArguments().getString("key_search");
        } else {
            keyword = savedInstanceState.getString("key_search");
        }

        // Runs before showHistory because showHistory reads the box text to put it in the first
        // row.
        setupSearchBox();

        showHistory();

        // Started on each view creation; its result sets hasHotWords and the grid.
        SearchEditFragment$HotSearcherTask searchHotSearcherTask = new SearchEditFragment$HotSearcherTask(this, getActivity());
        searchHotSearcherTask.execute();

        cancelView.setOnClickListener(this);

        resultList.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("key_search", keyword);
    }


    private void setupSearchBox() {
        // The keyword may be null when the argument was absent, so both checks guard against it.
        if (keyword != null && keyword.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        clearButton.setOnClickListener(this);

        if (keyword != null && !keyword.equals("")) {
            searchInput.setText(keyword);
            searchInput.setSelection(keyword.length());
        }

        // The text is set before the watcher is added, so restoring it starts no hint request.
        searchInput.setOnEditorActionListener(new SearchEditFragment$1(this));

        // 监听按键
        searchInput.setOnKeyListener(new SearchEditFragment$2(this));

        searchInput.addTextChangedListener(new SearchEditFragment$3(this));
    }

    /**
     * Receives the hint task's list. Any match replaces the list with hints and hides the hot
     * panel, while an empty list falls back to history.
     */
    private void onHintsLoaded(List<DiseaseEntity> result) {
        if (result.size() > 0) {
            showHints(result);
            hotContainer.setVisibility(View.GONE);
        } else {
            showHistory();
            if (hasHotWords)
                hotContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds rows from the entity names and puts the trimmed input first unless a name equals it
     * exactly. Example: input "flu" with names ["flu A"] gives ["flu", "flu A"], while names
     * ["flu", "flu A"] stay as they are.
     */
    private void showHints(List<DiseaseEntity> result) {
        String input = searchInput.getEditableText().toString().trim();
        List<String> diseases = new ArrayList<String>();
        boolean hasExact = false;
        for (DiseaseEntity entity : result) {
            diseases.add(entity.name);
            if (input.equals(entity.name)) {
                hasExact = true;
            }
        }

        if (!hasExact && input.length() != 0) {
            diseases.add(0, input);
        }

        // showClear is false and no listener is given, so a hint list never draws a clear row.
        resultAdapter = new SearchResultAdapter(getActivity(), diseases, false, searchInput.getEditableText()
                .toString(), null);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * History is one '#'-joined string, newest first. Empty pieces are dropped and the trimmed
     * input goes first unless it matches an entry. A fixed label is appended last whenever the
     * stored string is non-empty, and SearchResultAdapter draws that row as the clear button.
     * Example: stored "a#b" with input "c" gives ["c", "a", "b", label].
     */
    final void showHistory() {
        SharedPreferences pref = getActivity().getSharedPreferences("com.talvetor.talriro.SearchActivity.SHARE_NAME", Activity.MODE_PRIVATE);
        String history = pref.getString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        System.out.println("history:" + history);
        // An empty store splits into one empty piece, which the loop below drops.
        List<String> diseases = Arrays.asList(history.split("#"));
        String input = searchInput.getEditableText().toString().trim();
        List<String> diseases2 = new ArrayList<String>();
        boolean hasExact = false;
        for (String disease : diseases) {
            if (!disease.equals("")) {
                diseases2.add(disease);
                if (input.equals(disease)) {
                    hasExact = true;
                }
            }
        }

        if (!hasExact && input.length() != 0) {
            diseases2.add(0, input);
        }

        // Tested on the raw stored string, not the filtered list.
        if (history.length() > 0) {
            diseases2.add("清除搜索历史");
        }

        resultAdapter = new SearchResultAdapter(getActivity(), diseases2, true, searchInput.getEditableText()
                .toString(), new SearchEditFragment$HistoryClear(this));
        resultList.setAdapter(resultAdapter);
    }

    /**
     * Submits the trimmed box text; empty input only shows a short toast and leaves the screen
     * open.
     */
    final void doSearch() {
        String content = searchInput.getEditableText().toString().trim();
        if (content != null && content.length() > 0) {
            Intent searchIntent = SearchActivity.createIntent(this.getActivity(), content);

            this.getActivity().startActivity(searchIntent);
            // History is written while the fragment is still attached, before finish.
            saveHistory(content);
            getActivity().finish();
        } else {
            Toast.makeText(this.getActivity(), "请输入查询内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves or inserts search at the front of the '#'-joined history. An entry already present is
     * moved, keeping the others in order. A new entry keeps only the first nine old ones when ten
     * or more are stored. Example: "a#b#c" saving "b" gives "b#a#c", and saving "d" gives
     * "d#a#b#c". An empty store keeps its single empty piece and yields "d#", whose trailing piece
     * split drops on the next read.
     */
    private void saveHistory(String search) {
        SharedPreferences pref = getActivity().getSharedPreferences("com.talvetor.talriro.SearchActivity.SHARE_NAME", Activity.MODE_PRIVATE);
        String history = pref.getString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "");
        List<String> diseases = Arrays.asList(history.split("#"));
        String newHistory = "";
        if (diseases.contains(search)) {
            for(int i = 0; i < diseases.size(); i++){
                String oldH = diseases.get(i);
                if(!oldH.equals(search)){
                    newHistory += "#" + oldH;
                }
            }
        } else {
            // Keeping at most nine old entries caps the saved list at ten after the new one is
            // added.
            int size = diseases.size() >= 10 ? 9 : diseases.size();
            for(int i = 0; i < size; i++){
                String oldH = diseases.get(i);
                if(!oldH.equals(search)){
                    newHistory += "#" + oldH;
                }
            }
        }
        newHistory = search + newHistory;
        System.out.println("save history:" + newHistory);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", newHistory);
        editor.commit();
    }

    /**
     * The clear button empties the box, which fires the text watcher to redraw history and hide
     * the button. Cancel closes the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_clear:
            searchInput.setText("");
            keyword = "";
            break;
        case R.id.tv_search_cancel:
            getActivity().finish();
            break;
        default:
            break;
        }
    }

    /**
     * Takes the tapped row from the current adapter, puts it in the box and submits it. Setting
     * the text also fires the text watcher before doSearch runs.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = resultAdapter.getItem(position);
        searchInput.setText(text);
        // The cursor goes to the end of the inserted text.
        searchInput.setSelection(text.length());
        doSearch();
    }
}
