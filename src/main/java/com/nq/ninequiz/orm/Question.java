/*
 * The quiz drives update each frame. update counts down and submits an empty answer on timeout.
 * submitAnswer scores the local answer and passes it to recordResponse, which fills a badge and
 * has the quiz recompute its totals. The opponent's answers arrive through recordResponse or
 * applyResponse.
 */
package com.nq.ninequiz.orm;

import com.nq.ninequiz.game.Quiz;

/**
 * One question of a quiz: the prompt, four answers and the index of the correct one, and the
 * responses of both players. leftBadge holds the local player's response and rightBadge the
 * opponent's. A correct answer scores the whole seconds left on the timer; on the final betting
 * question the bet is won or lost instead.
 */
public class Question {

	Quiz quiz;

	public String prompt;
	public String hint;
	String[] answers;
	public int correctIndex;
	public int questionId;
	// the most a question can score, the scale of the quiz's score bars
	public int points;

	public boolean hasMedia;
	public QuizImage mediaView;

	public float timeLimit;
	public float timeLeft;
	public float responseTime;

	public Response leftBadge;
	public Response rightBadge;

	public Question(Quiz quiz, String prompt, String answer0, String answer1, String answer2, String answer3, int correctIndex, String hint, int questionId) {
		this.quiz = quiz;
		this.prompt = prompt;
		this.answers = new String[] { answer0, answer1, answer2, answer3 };
		this.correctIndex = correctIndex;
		this.hint = hint;
		this.questionId = questionId;

		timeLimit = 10f;
		timeLeft = timeLimit;
		responseTime = 0f;
		// With the 10 s limit this is 10, the most a non-bet answer can score (ceil of at most 10
		// s left).
		points = (int) timeLimit;

		leftBadge = new Response();
		rightBadge = new Response();
	}

	public String getAnswer(int index) {
		return answers[index];
	}

	/**
	 * The image is cached in the folder named after the quiz's category.
	 */
	public void setImagePath(String path) {
		mediaView = new QuizImage(quiz.controller);
		mediaView.setImageInfo(path, quiz.category.name);
		quiz.controller.assetCacher.queueQuizImage(path, mediaView);
		hasMedia = true;
	}

	/**
	 * Runs the timer while the question is open; when it runs out before the local player answers,
	 * an empty answer is submitted. Returns true once the question is over: time is up, or the local
	 * player has answered and, in a live match, the opponent has too.
	 */
	public boolean update(float delta) {
		timeLeft -= delta;
		responseTime += delta;

		// The !leftBadge.visible check makes the timeout submit only once; later frames with
		// timeLeft still at or below 0 skip it.
		if (timeLeft <= 0 && !leftBadge.visible) {
			submitAnswer(true, false, -1, responseTime, 0);
		}

		// && binds tighter than ||. Example: in an asynchronous challenge, isLive is false, so the
		// question ends as soon as the local answer is in; in a live match it waits for rightBadge
		// too, or for time up.
		return timeLeft <= 0 || leftBadge.visible && (rightBadge.visible || !isLive());
	}

	/**
	 * Scores the local player's answer (-1 for none) and records it; in a live match the response
	 * is sent to the opponent.
	 */
	public void submitAnswer(boolean left, boolean right, int answer, float time, int bonus) {
		boolean correct = answer == correctIndex;
		int score;
		// The question at index roundLength is the betting question, where the badge's bet is won
		// or lost. A timeout answer of -1 loses it whenever correctIndex names one of the four
		// answers.
		if (quiz.getCurrentIndex() == quiz.roundLength) {
			score = correct ? leftBadge.bet : -leftBadge.bet;
		} else {
			// Whole seconds are rounded up. Example: 3.2 s left scores 4, and an answer with 0.1 s
			// left still scores 1.
			score = correct ? (int) Math.ceil(timeLeft) : 0;
		}

		// The bonus is added after scoring, on the betting question as well.
		recordResponse(left, right, answer, time, score + bonus);

		// This also runs for the timeout answer submitted from update, so the opponent learns of
		// it.
		if (isLive()) {
			quiz.controller.netIntentManager.sendQuizResponse(quiz, false);
		}
	}

	/**
	 * In a live match the opponent plays at the same time; an asynchronous challenge has none.
	 */
	boolean isLive() {
		return quiz.getType() == Quiz.QuizType.REGULAR || quiz.getType() == Quiz.QuizType.REALTIME_CHALLENGE;
	}

	/**
	 * Records no answer (-1) at the current responseTime, so responseOccured ends up false.
	 */
	public void recordResponse(boolean left, boolean right, int score) {
		recordResponse(left, right, -1, responseTime, score);
	}

	public void recordResponse(boolean left, boolean right, int response, float time, int score) {
		// The badge is chosen by left alone: false selects rightBadge.
		Response target = left ? leftBadge : rightBadge;

		target.selectedAnswer = response;
		target.time = time;
		target.score = score;
		target.responseOccured = response >= 0;
		target.correct = response == correctIndex;
		target.visible = true;

		// Totals are recomputed after every recorded response, so they always include this one.
		quiz.computeTotals();
	}

	/**
	 * Records the opponent's stored response of an asynchronous challenge.
	 */
	public void applyResponse(int answerIndex, int points, float seconds, boolean occurred) {
		// When occurred is false, the stored answerIndex is replaced by -1, so the badge shows no
		// answer.
		recordResponse(false, true, occurred ? answerIndex : -1, seconds, points);
	}

	/**
	 * A player's response to the question; visible once it is in.
	 */
	public class Response {
		/**
		 * Stays -1 until a response is recorded.
		 */
		public int selectedAnswer = -1;
		public float time;
		public int score;
		/**
		 * Set through setAmount before the betting question is scored; submitAnswer reads it
		 * there.
		 */
		public int bet;
		public boolean responseOccured;
		public boolean correct;
		public boolean visible;

		public void setAmount(int amount) {
			bet = amount;
		}
	}
}
