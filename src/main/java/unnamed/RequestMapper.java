package unnamed;

public interface RequestMapper<I, R> {
    ResultLauncherBase<I, R> createCall(ActivityHost activityHost);
}
