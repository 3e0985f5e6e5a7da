/*
 * Drives a progress monitor on its own thread by sleeping a fixed time per step and reporting each
 * step, until duration or maxSteps steps have run or cancel is called. Other threads steer it
 * through the volatile stopped and paused flags. Speed must be set before run, because the sleep
 * length is computed once at its start. computeSpeedFactor maps elapsed milliseconds to a speed
 * value.
 */
package com.velretec.om.commands;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Animacja paska postępu.
 */
public class AnimationProgressRunnable implements Runnable
{
   private final IProgressMonitor monitor;
   private Integer duration;
   private final Integer offset; // pozwala ustawić pasek postępu na prawą (dalej) pozycję.
   private Integer maxSteps; // maksymalna ilość kroków przy któej metoda moŜe się przerwać bez
   // ostrzeŜenia
   private Double speed; // w sensie szybkości - współczynnik mnoŜony do częstotliwości uŜywanego
   // sleep'a
   private volatile Boolean stopped;
   private volatile Boolean paused;
   private static final Logger logger = Logger.getLogger(AnimationProgressRunnable.class);

   /**
    * Utworzenie nowej animacji ładowania.
    */
   public AnimationProgressRunnable(IProgressMonitor _monitor, Integer _duration)
   {
      monitor = _monitor;
      duration = _duration;
      offset = 0;
      stopped = false;
      // By default the step limit equals the duration, so only setMaxSteps can end the loop
      // earlier.
      maxSteps = duration;
      speed = 1.0;
      paused = false;
   }

   @Override
   public void run()
   {
      // Resets the flag, so a cancel made before run starts has no effect.
      stopped = false;
      // Integer division comes first: duration 1000 and speed 1.0 give 10 ms per step, about 10 s
      // over 1000 steps; duration 250 and speed 2.0 give 250/100 = 2, then 1 ms. A duration under
      // 100 gives 0 ms sleeps.
      int sleepFactor = (int) (duration / 100 / speed);
      int step = 0;
      while (step < duration && step < maxSteps && !stopped)
      {
         try
         {
            Thread.sleep(sleepFactor);
         }
         catch (InterruptedException ex)
         {
            // An interrupt is logged, the interrupt flag is kept and the loop ends.
            logger.warn("Sleep method in AnimationProgressRunnable class throw exception. ", ex);
            Thread.currentThread().interrupt();
            break;
         }
         // Progress is not reported when there is no monitor or it was cancelled, but the steps
         // still run.
         if (monitor != null && !monitor.isCanceled())
         {
            monitor.worked(offset + step);
         }
         step++;
         // While paused, the loop waits in 10 ms sleeps. Calling cancel() does not leave this
         // wait, only unpausing or an interrupt does.
         while (paused)
         {
            try
            {
               Thread.sleep(10);
            }
            catch (InterruptedException ex)
            {
               logger.warn("Sleep method in AnimationProgressRunnable class throw exception. ", ex);
               Thread.currentThread().interrupt();
               return;
            }
         }
      }
   }

   public void cancel()
   {
      stopped = true;
   }

   public void setMaxSteps(Integer _maxSteps)
   {
      maxSteps = _maxSteps;
   }

   public void setSpeed(Double _speed)
   {
      speed = _speed;
   }

   public Integer getDuration()
   {
      return duration;
   }

   public void setDuration(Integer duration)
   {
      this.duration = duration;
   }

   public Boolean isPaused()
   {
      return paused;
   }

   public void setPaused(Boolean paused)
   {
      this.paused = paused;
   }

   /**
    * Each later test has a smaller bound and overwrites the earlier value, so the result comes
    * from the smallest bound not below msElapsed: 12000 ms passes down to 15000 and gives 1.8,
    * while anything over 60000 ms keeps 1.
    */
   public static double computeSpeedFactor(int msElapsed)
   {
      double speedFactor = 1;
      if (msElapsed <= 60000)
      {
         speedFactor = 3.5;
      }
      if (msElapsed <= 55000)
      {
         speedFactor = 3.1;
      }
      if (msElapsed <= 50000)
      {
         speedFactor = 3.1;
      }
      if (msElapsed <= 45000)
      {
         speedFactor = 3;
      }
      if (msElapsed <= 40000)
      {
         speedFactor = 2.9;
      }
      if (msElapsed <= 35000)
      {
         speedFactor = 2.7;
      }
      if (msElapsed <= 30000)
      {
         speedFactor = 2.5;
      }
      if (msElapsed <= 25000)
      {
         speedFactor = 2.3;
      }
      if (msElapsed <= 20000)
      {
         speedFactor = 2.1;
      }
      if (msElapsed <= 15000)
      {
         speedFactor = 1.8;
      }
      if (msElapsed <= 10000)
      {
         speedFactor = 1.5;
      }
      if (msElapsed <= 5000)
      {
         speedFactor = 1.1;
      }
      if (msElapsed <= 4000)
      {
         speedFactor = 1.0;
      }
      return speedFactor;
   }
}
