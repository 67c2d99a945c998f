/*
 * Timer task that only posts a fresh ForegroundCheck to the service handler, so the check runs on
 * the main thread instead of the Timer thread.
 */
package brivador.applock.service;

import java.util.TimerTask;

class PollTask extends TimerTask	{
	final ApplockService service;
	PollTask(ApplockService owner)	{
		super();
		service = owner;
	}
	@Override
	public void run() {
		service.handler.post(new ForegroundCheck(this));
	}
}
