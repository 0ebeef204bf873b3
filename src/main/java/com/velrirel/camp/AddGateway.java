/*
 * Shows a form for a new gateway with five text fields and submit and cancel buttons. On submit,
 * the fields are checked in a fixed order: name, url, phone, message, method. The first empty one
 * gets a toast and the screen stays open. When all five are filled, the trimmed values go into a
 * GatewayInfo, and DbInsert.saveGatewayInfo stores it. A toast then reports the result and the
 * activity closes whether or not the save worked.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velrirel.util.DbInsert;
import com.velrirel.util.GatewayInfo;

/**
 * This class used to add the gateway
 */
public class AddGateway extends Activity {

	public EditText gtw_name = null, gtw_url = null, gtw_phone = null,
			gtw_msg = null, gtw_method = null;
	public Button btn_submit = null, btn_cancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.add_gateway);
		intiViews();
		setListners();
	}

	/**
	 * Must run after setContentView so that findViewById finds the form's views.
	 */
	private void intiViews() {
		gtw_name = (EditText) findViewById(R.id.gtw_name);
		gtw_url = (EditText) findViewById(R.id.gtw_url);
		gtw_phone = (EditText) findViewById(R.id.gtw_phone);
		gtw_msg = (EditText) findViewById(R.id.gtw_msg);
		gtw_method = (EditText) findViewById(R.id.gtw_method);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	private void setListners() {
		btn_submit.setOnClickListener(buttonClickListener);
		btn_cancel.setOnClickListener(buttonClickListener);
	}

	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.btn_submit:
				// toString() on the field text never returns null, so only the length check
				// matters. That check uses the untrimmed text: a name of two spaces has length 2,
				// passes, and is stored as an empty string after trim().
				if (gtw_name.getText().toString() != null
						&& gtw_name.getText().toString().length() != 0) {
					if (gtw_url.getText().toString() != null
							&& gtw_url.getText().toString().length() != 0) {
						if (gtw_phone.getText().toString() != null
								&& gtw_phone.getText().toString().length() != 0) {
							if (gtw_msg.getText().toString() != null
									&& gtw_msg.getText().toString().length() != 0) {
								if (gtw_method.getText().toString() != null
										&& gtw_method.getText().toString()
												.length() != 0) {
									// The GatewayInfo gets the constant "1" in its first and last
									// positions, with the five trimmed field values between them
									// in form order.
									if (DbInsert
											.saveGatewayInfo(
													AddGateway.this,
													new GatewayInfo(
															"1",
															gtw_name.getText()
																	.toString()
																	.trim(),
															gtw_url.getText()
																	.toString()
																	.trim(),
															gtw_phone.getText()
																	.toString()
																	.trim(),
															gtw_msg.getText()
																	.toString()
																	.trim(),
															gtw_method.getText()
																	.toString()
																	.trim(), "1"))) {
										Toast.makeText(AddGateway.this,
												"Gateway added successfully",
												Toast.LENGTH_LONG).show();
										finish();
									} else {
										Toast.makeText(AddGateway.this,
												" Sorry, Gateway not added",
												Toast.LENGTH_LONG).show();
										// The activity closes on a failed save too, so the user
										// has to open it again to retry.
										finish();
									}

								} else {
									Toast.makeText(getBaseContext(),
											"Please Enter Gateway Method",
											Toast.LENGTH_LONG).show();
								}

							} else {
								Toast.makeText(getBaseContext(),
										"Please Enter Gateway Message",
										Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(getBaseContext(),
									"Please Enter Gateway Phone",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(getBaseContext(),
								"Please Enter Gateway Url", Toast.LENGTH_LONG)
								.show();
					}

				} else {
					Toast.makeText(getBaseContext(),
							"Please Enter Gateway Name", Toast.LENGTH_LONG)
							.show();
				}

				break;
			case R.id.btn_cancel:
				finish();
				break;

			default:
				break;
			}

		}
	};
}
