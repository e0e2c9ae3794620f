/*
 * Onboarding screen that loads the exercise catalogue from a bundled CSV, predicts squat, bench
 * and deadlift one-rep maxes from the stored profile, and lets the user replace each prediction.
 * onCreateView parses the raw resource into PurchaseRecord objects, stores them in the exercise
 * table, reads profile.dat and fills the three estimate views. Each fix button opens a
 * weight-and-reps dialog. Its result goes through estimateMax, overwrites that lift's max field
 * and shows the difference and a feedback message. The Done button writes the profile map, with
 * the maxes and starting defaults, back to profile.dat and sends the hosting activity to
 * MainGoalFragment.
 */
package app.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.registration.LoginActivity;
import com.weldedor.sheikogold.registration.SignUpActivity;

import app.ui.helpers.TextHelpers;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.Screen;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
import app.workout.model.PurchaseRecord;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TotalCorrectionFragment extends Fragment {

	/**
	 * Assigned in onCreateView; the OK listeners write the corrected max onto these buttons as
	 * their label.
	 */
	public Button squatFixButton;
	public Button benchFixButton;
	public Button deadliftFixButton;

	/**
	 * Looked up at the end of onCreateView and written only by the OK listeners, which run after
	 * the view exists.
	 */
	public TextView squatDiffView;
	public TextView benchDiffView;
	public TextView deadliftDiffView;

	/**
	 * Maxes saved on Done. They start as the estimates truncated to whole numbers and become the
	 * unrounded estimateMax result after an OK in that lift's dialog.
	 */
	public float squatMax;
	public float benchMax;
	public float deadliftMax;

	/**
	 * Predicted maxes in the display unit, kept so that every correction can be compared against
	 * them.
	 */
	public float squatEstimate;
	public float benchEstimate;
	public float deadliftEstimate;

	public TextView borisCorrText;

	/**
	 * Profile map read from or written to profile.dat with Java serialization. The Done listener
	 * adds its keys to this map before saving it.
	 */
	public Map<String, Object> profileData;

	/**
	 * Turns weight xx lifted for yy reps into an estimated one-rep max by dividing xx by a cubic
	 * polynomial in the reps. Reps above 9 count as 9. Example: 100 lifted for 5 reps gives a
	 * divisor of about 0.8570, so the estimate is about 116.7. A null argument throws when it is
	 * unboxed.
	 */
	public final float estimateMax(Float xx, Float yy) {

		if (yy > 9) {
			yy = 9f;
		}

		double c = 0.9313764 - (yy * 0.0188469);
		double c1 = Math.pow((yy - 9.3), 2) * 0.0008815;
		c = c1 + c - (Math.pow((yy - 9.3), 3) * 0.000044148);

		float estFiRm = (xx / (float) c);

		// For a single rep the polynomial gives about 0.9985 rather than 1, so this line returns
		// the lifted weight unchanged.
		if (yy == 1) {
			estFiRm = xx;
		}

		return estFiRm;
	}

	/**
	 * Unit label: "lb" unless profile.dat says otherwise. It is appended to every weight shown and
	 * chooses the 2.2 scaling below.
	 */
	public String units;

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Closes the soft keyboard for editText's window; requireContext throws if the fragment is no
	 * longer attached.
	 */
	public static void hideKeyboard(TotalCorrectionFragment f, EditText editText) {
		InputMethodManager imm = (InputMethodManager) f.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), DEFAULT_FLAG);
	}

	/**
	 * Chooses one of three messages by the relative difference. A value strictly between -0.1 and
	 * 0.1 counts as close, 0.1 or more as above expectation, and -0.1 or less as below. Example: a
	 * corrected 110 against an estimate of 100 gives 10/110 ≈ 0.09, the close message. The colour
	 * is set the same way in every case.
	 */
	public final void showCorrectionFeedback(float percentile) {
		if (percentile > -0.1 && percentile < 0.1) {
			borisCorrText.setText("Not bad. That's close to what I expected");
		} else if (percentile >= 0.1) {
			borisCorrText.setText("I'm impressed. You're doing quite well with this. Keep up the good work!");
		} else if (percentile <= -0.1) {
			borisCorrText.setText("We can work on this. If you have any past injuries it's also not a problem to work around them and build up when you're ready.");
		}
		borisCorrText.setTextColor(getContext().getColor(R.color.difficulty_red));
	}

	public TotalCorrectionFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String mParam1 = getArguments().getString("param1");
			String mParam2 = getArguments().getString("param2");
		}
	}

	/**
	 * Setup runs in this order: catalogue import, profile read, estimates, then listeners. The
	 * estimates depend on the units, gender, experience and weight read just before them.
	 */
	@SuppressLint("DefaultLocale")
	@SuppressWarnings("ALL")
	@Override
	public View onCreateView(
			LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.fragment_total_correction, container, false);

		// The catalogue CSV is bundled as a raw resource and opened through the Parse application
		// context.
		InputStream inputStream = Parse.getApplicationContext().getResources().openRawResource(R.raw.goldupdated);

		ArrayList<String[]> decklist = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

		try {
			String line;

			while ((line = reader.readLine()) != null) {
				// Splits only on commas followed by an even number of double quotes, so commas
				// inside quoted fields stay in their field. Limit -1 keeps trailing empty fields,
				// so rows that end in blanks still reach index 18.
				String[] tokens = line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
				decklist.add(tokens);
			}
		} catch (IOException e1) {
			// A read error is only logged, and the rows read before it are still imported.
			System.err.println("Error reading CSV file: " + e1);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e2) {
				System.err.println("Error closing CSV File: " + e2);
			}
		}

		// remove header line
		decklist.remove(0);

		// Only a list that held no catalogue yet goes into the table below; a later view adds
		// records with new ids, which would be stored as a second copy.
		boolean firstImport = WorkoutUtils.exerciseList.isEmpty();
		// Each row needs at least 19 fields, and columns 12 and 15 must be integers. Otherwise the
		// loop throws, and nothing catches it here.
		for (String[] cardInfo : decklist) {
			String exerciseName = cardInfo[0].replaceAll("\"", "");
			PushPullType pushPullType = WorkoutUtils.enumFromName(PushPullType.class, cardInfo[1]);
			// Column 2 must contain a hyphen. The part before it names the lift type and the part
			// after it the training phase; without a hyphen the [1] index throws.
			LiftType liftType = WorkoutUtils.enumFromName(LiftType.class, cardInfo[2].split("-")[0]);
			TrainingPhase trainingPhase = WorkoutUtils.enumFromName(TrainingPhase.class, cardInfo[2].split("-")[1]);
			MovementType movementType = WorkoutUtils.enumFromName(MovementType.class, cardInfo[3]);
			MuscleGroup muscleGroup = WorkoutUtils.enumFromName(MuscleGroup.class, cardInfo[4]);
			String gif1Name = cardInfo[5];
			String gif2Name = cardInfo[6];
			String typeFactor = cardInfo[7];
			String Resources = cardInfo[8];
			String description = cardInfo[9];
			WeightUnit weightUnit = WorkoutUtils.enumFromName(WeightUnit.class, cardInfo[10]);
			// Only the exact text YES archives a record; any other value, including "yes", leaves
			// it active.
			boolean archive = cardInfo[11].equals("YES");
			int exerciseSequence = Integer.parseInt(cardInfo[12]);
			ExerciseKind exerciseKind = WorkoutUtils.enumFromName(ExerciseKind.class, cardInfo[14]);
			int baseLevel = Integer.parseInt(cardInfo[15]);
			String blankSlot1 = cardInfo[16];
			String blankSlot2 = cardInfo[17];
			String blankSlot3 = cardInfo[18];

			PurchaseRecord exercise = new PurchaseRecord(liftType, trainingPhase, movementType, muscleGroup, exerciseKind, pushPullType, weightUnit, exerciseName, exerciseSequence, gif1Name, gif2Name, typeFactor, Resources, description, archive, "Weight", baseLevel, blankSlot1, blankSlot2, blankSlot3);
			WorkoutUtils.exerciseList.add(exercise);
		}
		// The catalogue goes into the exercise table, which the maxes below and every screen read.
		// The insert turns a recordId of 0 into the next free id, which record 1 would then
		// replace, so the first record takes a number of its own.
		for (PurchaseRecord record : WorkoutUtils.exerciseList) {
			if (record.recordId == 0) record.recordId = PurchaseRecord.idCounter.getAndIncrement();
		}
		if (firstImport) {
			((Gold) Parse.getApplicationContext()).getRepository().database.getExerciseDao()
					.insertAll(WorkoutUtils.exerciseList.toArray(new PurchaseRecord[0]));
		}

		// Defaults used when profile.dat is missing or cannot be read.
		units = "lb";
		String gender = "Male";
		String maxTestExperience = "0-6 months";
		float bodyeweight = 0.0F;
		FileInputStream fis;

		File f = new File(requireContext().getFilesDir(), "profile.dat");
		if (f.exists()) {
			try {
				fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
				ObjectInputStream is = new ObjectInputStream(fis);
				//noinspection unchecked
				profileData = (Map<String, Object>) is.readObject();
				gender = profileData.get("Gender").toString();
				units = profileData.get("Units").toString();
				maxTestExperience = profileData.get("Experience").toString();
				// Weight may have been stored with a comma as the decimal separator, so the comma
				// becomes a dot before parsing.
				bodyeweight = (float) Float.parseFloat(profileData.get("Weight").toString().replace(',', '.'));
			} catch (ClassNotFoundException | IOException | ClassCastException e) {
				e.printStackTrace();
			}
		}

		// With no readable map, the Done button below starts a new one from these defaults.
		if (profileData == null) {
			profileData = new HashMap<>();
			profileData.put("Gender", gender);
			profileData.put("Units", units);
			profileData.put("Experience", maxTestExperience);
			profileData.put("Weight", bodyeweight);
		}

		final TextView squatEstView = view.findViewById(R.id.squat_est);
		final TextView benchEstView = view.findViewById(R.id.bench_est);
		final TextView deadliftEstView = view.findViewById(R.id.deadlift_est);

		// The prediction works on bodyweight divided by 2.2 when units are lb. Each estimate is
		// multiplied by 2.2 afterwards to return to the display unit.
		if (units.equals("lb")) {
			bodyeweight /= 2.2F;
		}

		// Starts from one of two constants chosen by gender, with any value other than Male taking
		// the second. It is then shifted by the experience bracket; a bracket not listed adds
		// nothing.
		double c = 5.693313035251759;

		if (gender.equals("Male")) {
			c = 5.693313035251759;
		} else {
			c = 5.235944888018542;
		}

		if (maxTestExperience.equals("0-6 months")) {
			c = c - 0.265031129614023;
		} else if (maxTestExperience.equals("6-12 months")) {
			c = c - 0.0796716448091512;
		} else if (maxTestExperience.equals("1-2 years")) {
			c = c - 0.00741613782564233;
		} else if (maxTestExperience.equals("2-5 years")) {
			c = c + 0.0821193520960429;
		} else if (maxTestExperience.equals("5-10 years")) {
			c = c + 0.189242939791682;
		} else if (maxTestExperience.equals("10-20 years")) {
			c = c + 0.1581749907761;
		} else if (maxTestExperience.equals("20+ years")) {
			c = c + 0.1856094994837;
		}

		// Predicted total is exp(c + 0.0054022 × bodyweight). Example: Male, 0-6 months, 80 in
		// non-lb units gives c ≈ 5.42828, an exponent ≈ 5.86046 and a total ≈ 350.9. The three
		// lifts take shares of 0.348, 0.236 and 0.416, which sum to 1, giving about 122, 82 and
		// 145.
		float y2 = (float) Math.exp(c + (bodyeweight * 0.00540222815256552));

		squatEstimate = (float) (((y2) * 0.348F));
		if (units.equals("lb")) {
			squatEstimate *= 2.2F;
		}
		// The view shows the truncated whole number followed by the units string, and the max
		// field holds the same truncated value.
		squatEstView.setText((int) squatEstimate + units);
		squatMax = (int) squatEstimate;

		benchEstimate = (float) ((y2) * 0.236F);
		if (units.equals("lb")) {
			benchEstimate *= 2.2F;
		}
		benchEstView.setText((int) benchEstimate + units);
		benchMax = (int) benchEstimate;

		deadliftEstimate = (float) ((y2) * 0.416F);
		if (units.equals("lb")) {
			deadliftEstimate *= 2.2F;
		}
		deadliftEstView.setText((int) deadliftEstimate + units);
		deadliftMax = (int) deadliftEstimate;

		Button doneCorrButton = view.findViewById(R.id.done_correction);
		doneCorrButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Fills the remaining profile keys with fixed starting values, replacing any that
				// were already there. It records the three maxes as they stand at the moment of
				// the click.
				final Screen RESULT = Screen.ONBOARD;

				profileData.put("Age", 32);

				// Height defaults to 69 when units are lb and to 176 for any other unit.
				float defaultHeight = 69.0F;
				if (!units.equals("lb")) {
					defaultHeight = 176.0F;
				}

				profileData.put("Height", defaultHeight);
				profileData.put("Category", "Raw");

				profileData.put("Squat 1RM", squatMax);
				profileData.put("Bench 1RM", benchMax);
				profileData.put("Deadlift 1RM", deadliftMax);

				// Each last-test date is the time of the click.
				profileData.put("Last Squat Test", new Date());
				profileData.put("Last Bench Test", new Date());
				profileData.put("Last Deadlift Test", new Date());

				profileData.put("Last Day", "Init");
				profileData.put("Last Squat", "None");
				profileData.put("Last Squat Var", "None");
				profileData.put("Last Squat Rand", "None");
				profileData.put("Last Bench", "None");
				profileData.put("Last Bench Var", "None");
				profileData.put("Last Bench Rand", "None");
				profileData.put("Last Deadlift", "None");
				profileData.put("Last Deadlift Var", "None");
				profileData.put("Last Deadlift Rand", "None");

				profileData.put("Muscle Group", "Balanced");

				profileData.put("Increment", 5);
				profileData.put("Prep Two Length", 6);

				profileData.put("Comp Date", "");
				profileData.put("ExpirationDate", WorkoutUtils.defaultDate());

				// Replaces profile.dat with the whole map in private mode. A write error is only
				// printed, and navigation below still happens.
				try {
					FileOutputStream fos = requireContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
					ObjectOutputStream os = new ObjectOutputStream(fos);
					os.writeObject(profileData);
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
				firebaseAnalytics.logEvent("OBTotalSBD", null);

				// Chooses the host activity by its simple class name. A host that is neither of
				// the two named activities gets no navigation.
				String parentClass = requireActivity().getClass().getSimpleName();
				switch (parentClass) {
					case "LoginActivity":
						((LoginActivity) requireActivity()).loginPresenter.showFragment(RESULT, new MainGoalFragment(), true);
						break;
					case "SignUpActivity":
						((SignUpActivity) requireActivity()).signupPresenter.showFragment(RESULT, new MainGoalFragment(), true);
						break;
				}
			}
		});

		squatFixButton = view.findViewById(R.id.squat_fix);
		units.equals("lb");
		// Each of the three fix buttons opens the same weight-and-reps dialog for its own lift.
		// Only the title, the estimate it compares against and the fields it writes differ.
		squatFixButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(60, 0, 60, 0);

				final TextInputEditText input = new TextInputEditText(requireActivity(), null);
				input.setHint("Weight");
				// Weight accepts decimals; reps accept whole numbers only.
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				layout.addView(input, params);

				final TextInputEditText input2 = new TextInputEditText(getActivity(), null);
				input2.setHint("Reps");
				input2.setInputType(InputType.TYPE_CLASS_NUMBER);
				layout.addView(input2, params);

				MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity());
				dialog.setTitle("Squat Max (1RM)");
				dialog.setMessage("What's your current one rep max? I can estimate it if you don't know but please use only low reps (<5 reps) for the estimate.");
				dialog.setView(layout);
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							// Both fields must be non-empty; otherwise OK only hides the keyboard.
							if (input.length() > 0 && input2.length() > 0) {
								// Comma decimals such as 102,5 are accepted by turning the comma
								// into a dot.
								float inputNum = (float) Float.parseFloat(Objects.requireNonNull(input.getText()).toString().replace(',', '.'));
								float inputNum2 = (float) Float.parseFloat(Objects.requireNonNull(input2.getText()).toString().replace(',', '.'));
								float y1 = 0.0F;
								// estimateMax runs before the check that both numbers are
								// positive, but its result is used only when that check passes.
								y1 = estimateMax(inputNum, inputNum2);
								// The button label has one decimal place, for example 116.7.
								String buttonNum = String.format("%.01f", y1);
								if (inputNum2 > 0 && inputNum > 0) {
									squatFixButton.setText(buttonNum);
									units.equals("kg");
									squatMax = (float) y1;

									// Difference from the prediction, truncated toward zero: 116.7
									// against 122.1 gives -5.
									int diff = (int) (((y1) - squatEstimate));
									squatDiffView.setText(TextHelpers.newBuilderInt(diff).append(units).toString());

									// The difference is divided by the corrected value, not by the
									// estimate: (116.7 − 122.1) / 116.7 ≈ −0.046, which gives the
									// close message.
									float percentile = (float) ((((y1) - squatEstimate)) / y1);
									showCorrectionFeedback(percentile);
								}
							}
						} catch (NumberFormatException e) {
							// Text that is not a number, such as a lone ".", changes nothing either.
						}
						// The keyboard is hidden whether or not the input was applied.
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setPositiveButton("OK", okListener);

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setNegativeButton("Cancel", cancelListener);
				dialog.show();
			}
		});

		benchFixButton = view.findViewById(R.id.bench_fix);
		units.equals("lb");
		// Same flow as the squat dialog, using plain EditText fields and writing benchMax and
		// benchDiffView.
		benchFixButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(60, 0, 60, 0);

				final EditText input = new EditText(getActivity());
				input.setHint("Weight");
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				layout.addView(input, params);

				final EditText input2 = new EditText(getActivity());
				input2.setHint("Reps");
				input2.setInputType(InputType.TYPE_CLASS_NUMBER);
				layout.addView(input2, params);

				MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireActivity());
				dialog.setTitle("Bench Max (1RM)");
				dialog.setMessage("What's your current one rep max? I can estimate it if you don't know but please use only low reps (<5 reps) for the estimate.");
				dialog.setView(layout);
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							if (input.length() > 0 && input2.length() > 0) {
								float inputNum = (float) Float.parseFloat(input.getText().toString().replace(',', '.'));
								float inputNum2 = (float) Float.parseFloat(input2.getText().toString().replace(',', '.'));
								float y1 = 0.0F;
								y1 = estimateMax(inputNum, inputNum2);
								String buttonNum = String.format("%.01f", y1);
								if (inputNum2 > 0 && inputNum > 0) {
									benchFixButton.setText(buttonNum);
									units.equals("kg");
									benchMax = (float) y1;

									int diff = (int) (((y1) - benchEstimate));
									benchDiffView.setText(TextHelpers.newBuilderInt(diff).append(units).toString());

									// Example: a corrected 90 against an estimate of 82.8 gives
									// 7.2/90 = 0.08, still the close message.
									float percentile = (float) ((((y1) - benchEstimate)) / y1);
									showCorrectionFeedback(percentile);

								}
							}
						} catch (NumberFormatException e) {
							// Text that is not a number, such as a lone ".", changes nothing either.
						}
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setPositiveButton("OK", okListener);

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setNegativeButton("Cancel", cancelListener);
				dialog.show();
			}
		});

		deadliftFixButton = view.findViewById(R.id.deadlift_fix);
		units.equals("lb");
		// Same flow as the squat dialog, writing deadliftMax and deadliftDiffView.
		deadliftFixButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(60, 0, 60, 0);

				final EditText input = new EditText(getActivity());
				input.setHint("Weight");
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				layout.addView(input, params);

				final EditText input2 = new EditText(getActivity());
				input2.setHint("Reps");
				input2.setInputType(InputType.TYPE_CLASS_NUMBER);
				layout.addView(input2, params);

				MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireActivity());
				dialog.setTitle("Deadlift Max (1RM)");
				dialog.setMessage("What's your current one rep max? I can estimate it if you don't know but please use only low reps (<5 reps) for the estimate.");
				dialog.setView(layout);
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						try {
							if (input.length() > 0 && input2.length() > 0) {
								float inputNum = (float) Float.parseFloat(input.getText().toString().replace(',', '.'));
								float inputNum2 = (float) Float.parseFloat(input2.getText().toString().replace(',', '.'));
								float y1 = 0.0F;

								y1 = estimateMax(inputNum, inputNum2);
								String buttonNum = String.format("%.01f", y1);
								if (inputNum2 > 0 && inputNum > 0) {
									deadliftFixButton.setText(buttonNum);
									units.equals("kg");
									deadliftMax = (float) y1;

									int diff = (int) (((y1) - deadliftEstimate));
									deadliftDiffView.setText(TextHelpers.newBuilderInt(diff).append(units).toString());

									// Example: a corrected 120 against an estimate of 146.0 gives
									// −26/120 ≈ −0.22, the below-expectation message.
									float percentile = (float) ((((y1) - deadliftEstimate)) / y1);
									showCorrectionFeedback(percentile);
								}
							}
						} catch (NumberFormatException e) {
							// Text that is not a number, such as a lone ".", changes nothing either.
						}
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setPositiveButton("OK", okListener);

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						hideKeyboard(TotalCorrectionFragment.this, input);
						hideKeyboard(TotalCorrectionFragment.this, input2);
					}
				};
				dialog.setNegativeButton("Cancel", cancelListener);
				dialog.show();
			}
		});

		// These views are looked up after the listeners are wired. That order works because the
		// listeners read them only when OK is pressed later.
		squatDiffView = view.findViewById(R.id.squat_diff);
		benchDiffView = view.findViewById(R.id.bench_diff);
		deadliftDiffView = view.findViewById(R.id.deadlift_diff);
		borisCorrText = view.findViewById(R.id.boris_corr_text);

		final Gold app = (Gold) Parse.getApplicationContext();
		app.getRepository().getExerciseByName("Competition Bench Press");


		return view;
	}
}
