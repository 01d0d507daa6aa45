package ru.cynelin.start.services.mission_control;

/**
 * Касса не может запуститься обычным образом и должна перейти в режим восстановления.
 */
public class RecoveryException extends RuntimeException {

    private final StartProblem problem;

    public RecoveryException(StartProblem problem) {
        super(problem.toString());
        this.problem = problem;
    }

    public StartProblem getProblem() {
        return problem;
    }
}
