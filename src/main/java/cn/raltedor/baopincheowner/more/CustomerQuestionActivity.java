/*
 * Builds the common-question screen. onCreate sets up the title bar and back view, then calls
 * loadQuestions. loadQuestions reads four question strings and four answer strings from resources
 * and binds them to an expandable list, with one group per question and one child row holding its
 * answer.
 */
package cn.raltedor.baopincheowner.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常见问题页面
 */
public class CustomerQuestionActivity extends Activity
{
    private View.OnClickListener backListener = new CustomerQuestionClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customer_question);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.string_more_common_question));

        TextView tv_back = (TextView) findViewById(R.id.tv_left);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(backListener);

        loadQuestions();
    }

    /**
     * 加载常见问题
     */
    private void loadQuestions()
    {
        ExpandableListView exlv = (ExpandableListView) findViewById(R.id.expandlist);

        String[] questions = new String[]{
                getString(R.string.string_question_1),
                getString(R.string.string_question_2),
                getString(R.string.string_question_3),
                getString(R.string.string_question_4)
        };

        // answers is indexed by each question's position in the loop below, so it needs at least
        // as many entries as questions.
        String[] answers = new String[]{
                getString(R.string.string_answer_1),
                getString(R.string.string_answer_2),
                getString(R.string.string_answer_3),
                getString(R.string.string_answer_4)
        };

        // child holds one row list per group, in the same order as group, because
        // SimpleExpandableListAdapter takes child.get(i) as the rows shown under group i.
        ArrayList<ArrayList<HashMap<String, String>>> child = new ArrayList<ArrayList<HashMap<String, String>>>();
        ArrayList<HashMap<String, String>> group = new ArrayList<HashMap<String, String>>();

        for (int ii = 0; ii < questions.length; ii++)
        {
            HashMap<String, String> itemData = new HashMap<String, String>();
            itemData.put("question", questions[ii]);
            itemData.put("answer", answers[ii]);

            ArrayList<HashMap<String, String>> answerRows = new ArrayList<HashMap<String, String>>();
            answerRows.add(itemData);
            child.add(answerRows);
            // The group entry and its only child row share one map; the group layout reads the
            // "question" key and the child layout reads "answer", so each of the four groups
            // expands to one answer line.
            group.add(itemData);
        }

        // Keys map to view ids by array position: "question" fills tv_title_group_message in
        // item_message_group, and "answer" fills tv_message_title in item_message_child.
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
                this,
                group,
                R.layout.item_message_group,
                new String[]{"question"},
                new int[]{R.id.tv_title_group_message},
                child,
                R.layout.item_message_child,
                new String[]{"answer"},
                new int[]{R.id.tv_message_title}
        );

        exlv.setAdapter(adapter);
    }
}
