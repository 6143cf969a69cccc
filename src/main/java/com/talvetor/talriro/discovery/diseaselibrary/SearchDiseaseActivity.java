/*
 * Disease search screen. While the user types, it shows server matches for the text; otherwise it
 * shows up to four recent searches. On submit it records the keyword and opens the disease home
 * screen. Each text change runs SearchMatchDataTask, whose result goes to showMatchList, or to
 * showHistory when empty. History is a single '#'-joined string in one preferences file. A second
 * file maps searched names to disease ids, filled from diseaseIdMap when a search is submitted.
 * Both files must be opened in onCreate before showHistory reads them.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.search.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.disease_search_disease_activity)
public class SearchDiseaseActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Initial text for the search box. It comes from the launching intent; after recreation,
     * onCreate overwrites it from saved state.
     */
    @InjectExtra("com.talvetor.talriro.disease.search.keyword")
    private String searchKeyword;
    @InjectView(R.id.left_button)
    private TextView backButton;
    @InjectView(R.id.search_input)
    private EditText searchInput;
    @InjectView(R.id.result_list)
    private ListView resultList;
    @InjectView(R.id.clear_txt)
    ImageView clearButton;

    private SearchResultAdapter resultAdapter;
    private SharedPreferences historyPrefs, idPrefs;
    /**
     * HistoryClear repeats these three literal names, so a change here must be mirrored there.
     */
    private final String prefsNameKey = "com.talvetor.talriro.SearchDiseaseActivity.SHARE_NAME";
    private final String prefsIdKey = "com.talvetor.talriro.SearchDiseaseActivity.SHARE_ID";
    private final String historyKey = "com.talvetor.talriro.SearchDiseaseActivity.SHARE_KEY";
    /**
     * saveHistory keeps at most this many keywords. Once the list is full, adding a new keyword
     * drops the oldest.
     */
    private final int maxHistory = 4;
    /**
     * GetDiseaseInfoTask reads this as the first argument to buildSignature.
     */
    public String pageTag = "disease-home";
    /**
     * Latest match task, kept so that a newer keyword can cancel it.
     */
    private SearchDiseaseActivity$SearchMatchDataTask matchTask;

    @Inject
    ITalriroServerStub mStub;

    List<DiseaseEntity> matchedDiseases;

    /**
     * Maps each name shown in a match list to its disease id; a typed name not found among the
     * matches maps to "0". Entries are only added, and saveHistory copies the one for a submitted
     * keyword into idPrefs.
     */
    private Map<String, String> diseaseIdMap = new HashMap<String, String>();

    public static Intent createIntentWithKeyword(Activity activity, String name) {
        Intent intent = new Intent(activity,
                SearchDiseaseActivity.class);
        // The same extra key is used by @InjectExtra and by the saved instance state.
        intent.putExtra("com.talvetor.talriro.disease.search.keyword", name);
        return intent;
    }

    public static Intent createIntent(Activity activity) {
        return createIntentWithKeyword(activity, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved value replaces the injected extra. searchKeyword changes only
        // when the clear button is pressed, so this restores either the first keyword or "".
        if (savedInstanceState != null){
            searchKeyword = savedInstanceState.getString("com.talvetor.talriro.disease.search.keyword");
        }
        setupActionBar();
        // Both files must be open before showHistory below reads historyPrefs and before
        // performSearch reads idPrefs.
        historyPrefs = getSharedPreferences(prefsNameKey, MODE_PRIVATE);
        idPrefs = getSharedPreferences(prefsIdKey, MODE_PRIVATE);
        bindListeners();
        setupSearchInput();
        showHistory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.talvetor.talriro.disease.search.keyword",searchKeyword);
    }

    public void setupActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        resultList.setOnItemClickListener(this);
    }

    /**
     * 设置搜索框的一些相关操作
     */
    public void setupSearchInput() {

        if (searchKeyword != null && searchKeyword.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            // The text is set before the TextWatcher is attached below, so restoring the keyword
            // does not start a match search. The cursor is placed at the end of the text.
            searchInput.setText(searchKeyword);
            searchInput.setSelection(searchKeyword.length());
        } else {
            clearButton.setVisibility(View.GONE);
        }

        // 点击搜索按钮触发搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id,
                                          KeyEvent keyEvent) {
                // Search action from the soft keyboard; returning true consumes it.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down event submits, so one Enter press triggers one search rather
                // than two.
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            //当搜索框内容改变的时候，发送关键字去服务器搜索匹配的疾病名，更新list列表
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty. In that case the
                // clear button hides, no request is sent, and the current list stays as it is.
                String keyword = s.toString().trim();
                if (null != keyword && keyword.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    startMatchSearch(keyword);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    public void startMatchSearch(String keyword) {
        // Asks the previous task to cancel without interrupting its thread, then tracks only the
        // newest one.
        if (matchTask != null) {
            matchTask.cancel(false);
        }
        matchTask = new SearchDiseaseActivity$SearchMatchDataTask(this, this, keyword);
        matchTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_button:
                hideKeyboard();
                this.finish();
                break;
            case R.id.clear_txt:
                // setText("") fires the TextWatcher with empty text, which hides the clear button.
                // Resetting searchKeyword makes saved state restore an empty box.
                searchInput.setText("");
                searchKeyword = "";
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped row's text becomes the query and is submitted at once. The setText also fires
        // the TextWatcher, which starts a match search before performSearch closes the screen.
        String keyword = resultAdapter.getItem(position);
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        performSearch();

    }

    /**
     * Hides the soft keyboard for the view that has focus; called before leaving the screen.
     */
    public void hideKeyboard() {
        ((InputMethodManager) searchInput.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 当提交搜索关键字后的操作：记录搜索记录，并跳转到疾病主页。
     */
    final void performSearch() {
        // Order matters: saveHistory copies the id for the keyword into idPrefs before the lookup
        // below. A name from the latest matches therefore resolves to its server id, while a name
        // never matched falls back to "0".
        String keyword = searchInput.getEditableText().toString().trim();
        if (null != keyword && keyword.length() > 0) {
            saveHistory(keyword);
            hideKeyboard();
            startActivity(DiseaseHomeActivity.newIntent(this,
                    idPrefs.getString(keyword, "0"), keyword));
            this.finish();
        } else {
            Toast.makeText(this, "请输入查询内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将新的搜索关键字保存为搜索记录
     */
    private void saveHistory(String keyword) {
        // Only names present in diseaseIdMap are written; otherwise any id stored earlier for the
        // keyword stays.
        SharedPreferences.Editor idEditor = idPrefs.edit();
        if(diseaseIdMap.containsKey(keyword)){
            idEditor.putString(keyword, diseaseIdMap.get(keyword));
            idEditor.commit();
        }

        String records = historyPrefs.getString(historyKey, "");
        // Arrays.asList returns a fixed-size list, so the new history is built as a string rather
        // than by editing the list.
        List myList = Arrays.asList(records.split("#"));
        String history = "";
        // A repeated keyword moves to the front and every other entry is kept. For example, with
        // "a#b#c" and keyword "b" the result is "b#a#c".
        if (myList.contains(keyword)) {
            for (int i = 0; i < myList.size(); i++) {
                String key = (String) myList.get(i);
                if (!key.equals(keyword)) {
                    history += ("#" + key);
                }
            }
        } else {
            //大于preference的限制数目时，把最旧的数据挤掉
            int size = myList.size();
            // A full list drops its last, oldest entry: with "a#b#c#d" and new keyword "e", the
            // loop copies a, b and c to give "e#a#b#c". From an empty store, split yields one
            // empty entry, so the first save writes "kw#"; later splits drop that trailing
            // separator.
            if (size == maxHistory) {
                size -= 1;
            }
            for (int i = 0; i < size; i++) {
                String key = (String) myList.get(i);
                if (!key.equals(keyword)) {
                    history += ("#" + key);
                }
            }
        }
        // The keyword always comes first, followed by the kept entries, each prefixed with '#'.
        String updatedHistory = keyword + history;
        SharedPreferences.Editor editor = historyPrefs.edit();
        editor.putString(historyKey, updatedHistory);
        editor.commit();
    }

    /**
     * 在搜索框内容发生变化后，显示匹配结果或搜索历史
     * @param diseases 匹配的数据
     */
    void showMatches(List<DiseaseEntity> diseases) {
        // An empty match list falls back to the history rows instead of showing nothing.
        if (diseases.size() > 0) {
            showMatchList(diseases);
        } else {
            showHistory();
        }
    }

    /**
     * 显示从服务器获取得到的匹配数据
     */
    private void showMatchList(List<DiseaseEntity> matchedDiseases) {
        // The trimmed box text becomes the head row. If no match has exactly that name, it is
        // inserted at position 0 and mapped to id "0".
        String resultHead = searchInput.getEditableText().toString().trim();
        List matchList = new ArrayList();
        boolean foundInMatchList = false;
        for (DiseaseEntity entity : matchedDiseases) {
            matchList.add(entity.name);
            // When several entities share a name, the last one's id wins.
            diseaseIdMap.put(entity.name, entity.id);
            if(resultHead.equals(entity.name)){
                foundInMatchList = true;
            }
        }
        final int headIndex = 0;
        if(!foundInMatchList && resultHead.length() != 0){
            matchList.add(headIndex, resultHead);
            diseaseIdMap.put(resultHead, "0");
        }
        // Unlike showHistory, this adapter is given false and no clear listener.
        resultAdapter = new SearchResultAdapter(SearchDiseaseActivity.this,
                matchList, false, resultHead, null);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * 显示搜索历史
     */
    final void showHistory() {
        String records = historyPrefs.getString(historyKey, "");
        // Empty entries from split are skipped, such as the single one produced by an empty store.
        List matchedKeywords = Arrays.asList(records.split("#"));
        String resultHead = searchInput.getEditableText().toString().trim();
        List matchList = new ArrayList();
        boolean foundInMatchList = false;
        for (Object o : matchedKeywords){
            String key = (String) o;
            if(key.equals(""))
                continue;
            matchList.add(key);
            if(resultHead.equals(key)){
                foundInMatchList = true;
            }
        }
        final int headIndex = 0;
        // Same head-row rule as showMatchList, but no id is recorded for the typed text.
        if(!foundInMatchList && resultHead.length() != 0){
            matchList.add(headIndex, resultHead);
        }
        // The fixed label row is appended at the end, and only when the stored history string is
        // non-empty.
        if (records.length() > 0) {
            matchList.add("清除搜索历史");
        }

        resultAdapter = new SearchResultAdapter(SearchDiseaseActivity.this,
                matchList, true, resultHead, new SearchDiseaseActivity$HistoryClear(this));
        resultList.setAdapter(resultAdapter);
    }

}
