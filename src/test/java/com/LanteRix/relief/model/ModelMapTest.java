package com.LanteRix.relief.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ModelMapTest {
    @Test
    public void accountMapCarriesTheDatabaseFields() {
        UserAccount account = new UserAccount();
        account.setKey("uid1");
        account.setEmail("a@b.c");
        account.getWhitelist().getAll().add(new ReliefDevice());
        Map<String, Object> map = account.toMap();
        assertEquals("uid1", map.get("key"));
        assertEquals("a@b.c", map.get("email"));
        assertEquals(false, map.get("surveyIsDone"));
        assertEquals("0", map.get("referral_counter"));
        assertSame(account.getSessions_intervals(), map.get("sessions_intervals"));
        assertEquals(1, ((List<?>) ((Map<?, ?>) map.get("whitelist")).get("all")).size());
    }

    @Test
    public void surveyMapCarriesTheUserKeyAndAnswers() {
        OnBoardingSurvey survey = new OnBoardingSurvey();
        survey.setUserKey("uid1");
        QuestionAndAnswer answer = new QuestionAndAnswer();
        answer.setQuestionText("q");
        answer.setAnswerText(new ArrayList<>(Collections.singletonList("a")));
        survey.addQuestionAnswers(answer);
        Map<String, Object> map = survey.toMap();
        assertEquals("uid1", map.get("userKey"));
        assertSame(answer, ((List<?>) map.get("questionAnswers")).get(0));
    }
}
